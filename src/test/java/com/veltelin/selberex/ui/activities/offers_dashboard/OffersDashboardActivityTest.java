/*
 * Robolectric tests of OffersDashboardActivity, started without MainActivity's chain. To make that
 * possible, the "APPDATA" preferences are seeded with country ph, language en, two loan types and
 * the texts the dashboard reads. The tests cover the request order, error and retry, deep-link
 * type selection, three-page navigation and back handling, the list-type and information pages,
 * the toolbar, the notification permission, and the in-app update flow driven by
 * FakeAppUpdateManager. The helpers await, requested and indexOf poll and search the server's
 * request log, while pager, shownPage and navigation reach into the activity's binding, its static
 * pagerAdapter and its fragment manager.
 */
package com.veltelin.selberex.ui.activities.offers_dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.offers2.OffersFragment;
import app.offertabs.OfferTabEmptyFragment;
import app.offertypes.OffersEmptyItem;
import app.push.InstallUpdateManager;
import app.push.UserProfile;
import app.viewmodel.OffersViewModelFactory;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.veltelin.selberex.R;
import com.veltelin.selberex.data.models.OffersListTypeModel;
import com.veltelin.selberex.ui.activities.application_form.ApplicationFormActivity;
import com.veltelin.selberex.ui.fragments.navigation.NavigationFragment;
import com.veltelin.selberex.ui.fragments.toolbar.ToolbarFragment;

import app.push.UpdateInfoListener;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.LenderServer;

import subscription.SubscriptionFragment;

@RunWith(RobolectricTestRunner.class)
public class OffersDashboardActivityTest {
    /**
     * Two ph loan types, where only payday is primary. The tests expect payday to be selected by
     * default and installment only when a deep link or a tap picks it.
     */
    private static final String LOANTYPES = "[{\"id\":\"ph-payday\",\"country_id\":\"ph\",\"name\":{\"en\":\"Payday loans\"},"
            + "\"icon_url\":\"https://cdn.lender.example/icons/payday.png\",\"is_primary\":true},"
            + "{\"id\":\"ph-installment\",\"country_id\":\"ph\",\"name\":{\"en\":\"Installment loans\"},"
            + "\"icon_url\":\"https://cdn.lender.example/icons/installment.png\",\"is_primary\":false}]";
    /**
     * Texts stored under DYNAMIC_TEXTS_ph_en. The tests read them back as follows: "Information"
     * names the information entry, "Continue" labels the retry button, "max" prefixes offer
     * amounts, and the download strings appear in the update toast and bar.
     */
    private static final String TEXTS = "{\"information\":\"Information\",\"continue_forward\":\"Continue\","
            + "\"max\":\"max\",\"download_started\":\"Download started\",\"update_downloaded\":\"Update downloaded\",\"install\":\"Install\"}";

    private Application app;
    private SharedPreferences preferences;
    private LenderServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = LenderServer.start(0);
        System.setProperty("selberex.server", server.url());
        // Only the offers view-model factory is cleared, so each test gets a view model bound to
        // its own application.
        OffersViewModelFactory.instance = null;
        preferences = app.getSharedPreferences("APPDATA", 0);
        // apply() updates the in-memory preferences at once, so the activity built right after
        // reads these values.
        preferences.edit().putString("ACTIVE_COUNTRY_ID", "ph").putString("APP_INTERFACE_LANGUAGE", "en")
                .putString("LOANTYPES", LOANTYPES).putString("DYNAMIC_TEXTS_ph_en", TEXTS).apply();
    }

    @After
    public void tearDown() {
        System.clearProperty("selberex.server");
        server.stop();
    }

    /**
     * Polls up to 300 rounds of 20 ms, about 6 seconds plus idle time. A final idle runs callbacks
     * posted by the last step before the check, and "what" names the condition in the failure
     * message.
     */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(what, condition.getAsBoolean());
    }

    private boolean requested(String start, String part) {
        // Searches a copy of the log taken at call time. An empty part matches any request with
        // the given start.
        return new ArrayList<>(server.requests()).stream().anyMatch(r -> r.startsWith(start) && r.contains(part));
    }

    /**
     * Returns the position of the first matching request in a copy of the log, or -1 if none
     * matches. Comparing two positions shows which request came first.
     */
    private int indexOf(String start, String part) {
        ArrayList<String> requests = new ArrayList<>(server.requests());
        for (int i = 0; i < requests.size(); i++) {
            if (requests.get(i).startsWith(start) && requests.get(i).contains(part)) {
                return i;
            }
        }
        return -1;
    }

    /** Starts the dashboard as MainActivity does and waits until its offers are shown. */
    private OffersDashboardActivity startLoaded() throws InterruptedException {
        OffersDashboardActivity activity = Robolectric.buildActivity(OffersDashboardActivity.class).setup().get();
        // The load counts as finished when the view model's viewState holds the string
        // "VIEW_STATE_NORMAL".
        await("offers loaded", () -> "VIEW_STATE_NORMAL".equals(activity.viewModel.viewState.getValue()));
        return activity;
    }

    private static ViewPager2 pager(OffersDashboardActivity activity) {
        return (ViewPager2) activity.binding.primaryView;
    }

    /** The pager item of the page shown: its alpha tells whether the page is drawn. */
    private static View shownPage(OffersDashboardActivity activity) {
        // Fragments in the static pagerAdapter are indexed by pager position. The parent of a
        // fragment's view is the pager item whose alpha is checked.
        Fragment page = (Fragment) OffersDashboardActivity.pagerAdapter.fragments.get(pager(activity).getCurrentItem());
        return (View) page.requireView().getParent();
    }

    private static NavigationFragment navigation(OffersDashboardActivity activity) {
        return (NavigationFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navigation_container);
    }

    private String appInstanceId() {
        return preferences.getString("APP_INSTANCE_ID", null);
    }

    /**
     * Settings must be requested before the payday offers, and the payday type becomes the
     * selected one. The pager shows and the action button is gone. After the offers load, a user
     * POST must store the device with can_see_notifications false, because no permission has been
     * granted yet.
     */
    @Test
    public void settingsThenTheFirstPrimaryTypesOffersLoadAndTheUserPostCarriesThePushPreference() throws Exception {
        OffersDashboardActivity activity = startLoaded();

        int settings = indexOf("GET /api/client.example-ph/settings", "");
        int offers = indexOf("GET /api/offers", "offers_list_type_id=ph-payday");
        assertTrue("settings first, then the offers", settings >= 0 && offers > settings);
        assertEquals("ph-payday", ((OffersListTypeModel) activity.viewModel.selectedListType.getValue()).getId());
        assertTrue(preferences.getString("PROJECT_SETTINGS_FROM_API", "").contains("currency"));
        assertEquals(View.VISIBLE, pager(activity).getVisibility());
        assertEquals(View.GONE, ((View) activity.binding.actionButton).getVisibility());
        // The offers' refresh sends the push preference: the permission is not granted yet.
        await("user posted", () -> requested("POST /api/user", ""));
        // device() may throw until the device exists, so any exception counts as not yet stored.
        await("device stored", () -> {
            try {
                return server.device(appInstanceId()) != null;
            } catch (Exception e) {
                return false;
            }
        });
        assertFalse(server.device(appInstanceId()).getBoolean("can_see_notifications"));
        // Play is absent here: the update prompt exists and the dashboard carried on.
        assertTrue(activity.updatePrompt != null);
    }

    /**
     * With the server stopped before start, the view model must end in "VIEW_STATE_RETRY" with the
     * pager hidden, a "Continue" button shown and the request-error message queued. After a new
     * server is up, a click must reload the payday offers, hide the button and empty the message
     * queue.
     */
    @Test
    public void aFailedLoadShowsTheErrorAndRetryAndTheRetryButtonReloads() throws Exception {
        server.stop();
        OffersDashboardActivity activity = Robolectric.buildActivity(OffersDashboardActivity.class).setup().get();
        await("retry shown", () -> "VIEW_STATE_RETRY".equals(activity.viewModel.viewState.getValue()));
        View retry = (View) activity.binding.actionButton;
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, pager(activity).getVisibility());
        assertEquals("Continue", ((TextView) retry).getText().toString());
        assertEquals("OFFERS_VIEW_MODEL_REQUEST_ERROR_MESSAGE_WIDGET_ID", activity.messageWidget.pendingMessages.get(0).getId());

        // A new server instance is started and assigned to the field, so tearDown stops this one
        // rather than the already stopped one.
        server = LenderServer.start(0);
        System.setProperty("selberex.server", server.url());
        retry.performClick();
        await("reloaded", () -> "VIEW_STATE_NORMAL".equals(activity.viewModel.viewState.getValue()));
        assertTrue(requested("GET /api/offers", "offers_list_type_id=ph-payday"));
        assertEquals(View.GONE, retry.getVisibility());
        // The reload cleared the error from the banner.
        assertTrue(activity.messageWidget.pendingMessages.isEmpty());
    }

    /**
     * A stored deep-link type must win over the primary one and be removed after use, so it
     * applies only once. The list then holds the 2 types plus an information entry, 3 in total,
     * with the information entry last and named from TEXTS.
     */
    @Test
    public void theDeepLinkTypeIsSelectedOnceAndTheInformationEntryEndsTheList() throws Exception {
        preferences.edit().putString("LOANTYPE_ID_FROM_DEEPLINK", "ph-installment").apply();
        OffersDashboardActivity activity = startLoaded();

        assertEquals("ph-installment", ((OffersListTypeModel) activity.viewModel.selectedListType.getValue()).getId());
        assertNull(preferences.getString("LOANTYPE_ID_FROM_DEEPLINK", null));
        assertTrue(requested("GET /api/offers", "offers_list_type_id=ph-installment"));
        OffersListTypeModel last = (OffersListTypeModel) activity.viewModel.allOffers.get(activity.viewModel.allOffers.size() - 1);
        assertEquals("ID_INFORMATION", last.getId());
        assertEquals("Information", last.getName());
        assertEquals(3, activity.viewModel.allOffers.size());
    }

    /**
     * The favourites button must move the pager to page 1 and the profile button to page 2, each
     * drawn at alpha 1 and highlighted in the navigation. The application button must start
     * ApplicationFormActivity while leaving the pager on page 2.
     */
    @Test
    public void theNavigationSwitchesAndHighlightsPagesAndOpensTheApplicationForm() throws Exception {
        OffersDashboardActivity activity = startLoaded();
        NavigationFragment navigation = navigation(activity);
        assertTrue(navigation.binding.offersButton.isSelected());

        navigation.binding.favouritesButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager(activity).getCurrentItem());
        assertEquals(1f, shownPage(activity).getAlpha(), 0f);
        assertTrue(navigation.binding.favouritesButton.isSelected());
        assertTrue(navigation.binding.favouritesText.isSelected());
        assertFalse(navigation.binding.offersButton.isSelected());

        navigation.binding.profileButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager(activity).getCurrentItem());
        assertEquals(1f, shownPage(activity).getAlpha(), 0f);
        assertTrue(navigation.binding.profileButton.isSelected());

        navigation.binding.applicationButton.performClick();
        assertEquals(ApplicationFormActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, pager(activity).getCurrentItem());
    }

    /**
     * From page 1, the first back returns to page 0 with the offers. The second back swaps page 0
     * for the list-type page without finishing, and only the third back finishes the activity.
     */
    @Test
    public void backGoesToTheFirstPageThenToTheListTypesThenCloses() throws Exception {
        OffersDashboardActivity activity = startLoaded();
        navigation(activity).binding.favouritesButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager(activity).getCurrentItem());
        assertTrue(OffersDashboardActivity.pagerAdapter.fragments.get(0) instanceof OffersFragment);

        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(OffersDashboardActivity.pagerAdapter.fragments.get(0) instanceof OffersEmptyItem);
        assertFalse(activity.isFinishing());

        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Pressing the offers button while already on offers replaces page 0 with the list-type page.
     * Its list holds 3 entries, the 2 types and the information entry. Tapping the installment row
     * must request installment offers, select that type and put the offers page back at position
     * 0.
     */
    @Test
    public void theListTypePageListsTheTypesAndAPickReloadsTheOffersOfThatType() throws Exception {
        OffersDashboardActivity activity = startLoaded();
        navigation(activity).binding.offersButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OffersEmptyItem page = (OffersEmptyItem) OffersDashboardActivity.pagerAdapter.fragments.get(0);
        await("page shown", () -> page.getView() != null);
        RecyclerView types = page.getView().findViewById(R.id.list_types);
        types.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        types.layout(0, 0, 480, types.getMeasuredHeight());
        assertEquals(3, types.getAdapter().getItemCount());
        View installment = types.getChildAt(1);
        assertEquals("Installment loans", ((TextView) installment.findViewById(R.id.title)).getText().toString());

        installment.findViewById(R.id.container).performClick();
        await("installment offers", () -> requested("GET /api/offers", "offers_list_type_id=ph-installment"));
        assertEquals("ph-installment", ((OffersListTypeModel) activity.viewModel.selectedListType.getValue()).getId());
        await("offers page back", () -> OffersDashboardActivity.pagerAdapter.fragments.get(0) instanceof OffersFragment);
    }

    @Test
    public void theInformationEntryListsTheOffersInformationAndARowOpensTheOffer() throws Exception {
        // the settings of ph (shown additional content: the lender's page opens) go to a new profile
        UserProfile.instance = null;
        // Entry 2 of the type list is the information entry. Tapping it puts an information page
        // at position 0 with one row per loaded offer, and tapping the first row must start an
        // activity on that offer's URL.
        OffersDashboardActivity activity = startLoaded();
        navigation(activity).binding.offersButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OffersEmptyItem typesPage = (OffersEmptyItem) OffersDashboardActivity.pagerAdapter.fragments.get(0);
        await("list types shown", () -> typesPage.getView() != null);
        laidOut(typesPage.getView().findViewById(R.id.list_types)).getChildAt(2).findViewById(R.id.container).performClick();

        OfferTabEmptyFragment page = (OfferTabEmptyFragment) OffersDashboardActivity.pagerAdapter.fragments.get(0);
        await("information shown", () -> page.getView() != null);
        assertEquals("Information", ((TextView) page.getView().findViewById(R.id.header_title)).getText().toString());
        RecyclerView rows = laidOut(page.getView().findViewById(R.id.settings_list));
        assertEquals(activity.viewModel.offers.size(), rows.getChildCount());
        assertEquals("About CashNow", ((TextView) rows.getChildAt(0).findViewById(R.id.view_243)).getText().toString());

        // Starts recorded so far are discarded, so the next read returns the one the row click
        // triggers.
        shadowOf(app).clearNextStartedActivities();
        rows.getChildAt(0).findViewById(R.id.container).performClick();
        assertEquals("https://cashnow.lender.example/apply?ref=app", shadowOf(app).getNextStartedActivity().getDataString());
    }

    /**
     * Width is exact and height unspecified, so the list lays out every row instead of only those
     * fitting a fixed height.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list;
    }

    /**
     * The primary type's offers appear as 3 rows. The first row's amount matches "max", a currency
     * symbol and a separator, then digits and commas. Every row but the last shows a divider.
     */
    @Test
    public void theListTypePageShowsThePrimaryTypesFirstOffersAsRowsWithAmountAndDivider() throws Exception {
        OffersDashboardActivity activity = startLoaded();
        navigation(activity).binding.offersButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OffersEmptyItem page = (OffersEmptyItem) OffersDashboardActivity.pagerAdapter.fragments.get(0);
        await("page shown", () -> page.getView() != null);
        RecyclerView offers = page.getView().findViewById(R.id.list_type_offers);
        offers.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        offers.layout(0, 0, 480, offers.getMeasuredHeight());

        assertEquals(3, offers.getChildCount());
        TextView amount = offers.getChildAt(0).findViewById(R.id.first_text);
        assertTrue(amount.getText().toString(), amount.getText().toString().matches("max \u20b1\u00a0[0-9,]+"));
        assertEquals(View.VISIBLE, offers.getChildAt(0).findViewById(R.id.divider).getVisibility());
        View last = offers.getChildAt(2);
        assertEquals(View.GONE, last.findViewById(R.id.divider).getVisibility());
        // A reused row shows its divider again.
        offers.getAdapter().onBindViewHolder(offers.getChildViewHolder(last), 0);
        assertEquals(View.VISIBLE, last.findViewById(R.id.divider).getVisibility());
    }

    /**
     * Starting on installment via the deep link, the toolbar's first image must reload the primary
     * payday offers and restore the offers page. The credit button must then add a
     * SubscriptionFragment.
     */
    @Test
    public void theToolbarLogoReloadsTheMainTypeAndItsCreditButtonOpensTheSubscription() throws Exception {
        preferences.edit().putString("LOANTYPE_ID_FROM_DEEPLINK", "ph-installment").apply();
        OffersDashboardActivity activity = startLoaded();
        navigation(activity).binding.offersButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ToolbarFragment toolbar = (ToolbarFragment) activity.getSupportFragmentManager().findFragmentById(R.id.toolbar_fragment);

        toolbar.binding.firstImage.performClick();
        await("payday offers", () -> requested("GET /api/offers", "offers_list_type_id=ph-payday"));
        assertEquals("ph-payday", ((OffersListTypeModel) activity.viewModel.selectedListType.getValue()).getId());
        await("offers page", () -> OffersDashboardActivity.pagerAdapter.fragments.get(0) instanceof OffersFragment);

        toolbar.binding.creditButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SubscriptionFragment));
    }

    /**
     * The dashboard must request POST_NOTIFICATIONS on start. After the first user POST is
     * counted, granting the permission and delivering the result (0 is PERMISSION_GRANTED) must
     * store the grant, send another user POST and flip can_see_notifications to true on the
     * server.
     */
    @Test
    public void theGrantedNotificationPermissionIsStoredAndSentWithTheUser() throws Exception {
        OffersDashboardActivity activity = startLoaded();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        await("first post", () -> requested("POST /api/user", ""));
        int posts = (int) server.requests().stream().filter(r -> r.startsWith("POST /api/user")).count();

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0});
        assertTrue(preferences.getBoolean("USER_HAS_GRANTED_NOTIFICATION_PERMISSION", false));
        await("second post", () -> server.requests().stream().filter(r -> r.startsWith("POST /api/user")).count() > posts);
        await("push allowed", () -> {
            try {
                return server.device(appInstanceId()).getBoolean("can_see_notifications");
            } catch (Exception e) {
                return false;
            }
        });
    }

    /**
     * The prompt's update manager is swapped for a fake offering version code 42. The info
     * listener must show the confirmation dialog and record 42 in lastInstallStatus.
     */
    @Test
    public void anAvailableUpdateStartsTheFlexibleFlowAndARefusalIsRecorded() throws Exception {
        OffersDashboardActivity activity = startLoaded();
        FakeAppUpdateManager play = new FakeAppUpdateManager(activity);
        InstallUpdateManager prompt = activity.updatePrompt;
        prompt.appUpdateManager = play;
        play.setUpdateAvailable(42);

        play.getAppUpdateInfo().addOnSuccessListener(new UpdateInfoListener(prompt, activity));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(play.isConfirmationDialogVisible());
        assertEquals(42, prompt.lastInstallStatus);

        play.userRejectsUpdate();
        // A cancelled result for request code 8000, the same code the flow in the next test uses,
        // must store the refused version and today's date in dd.MM.yyyy form.
        activity.onActivityResult(8000, Activity.RESULT_CANCELED, null);
        assertEquals(42, preferences.getInt("LAST_KNOWN_USER_REFUSED_UPDATE_VERSION_CODE", -1));
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy")),
                preferences.getString("LAST_KNOWN_USER_REFUSED_UPDATE_DATE", null));

        // The next dashboard start offers the refused version no more, a newer one again.
        OffersDashboardActivity again = startLoaded();
        FakeAppUpdateManager nextPlay = new FakeAppUpdateManager(again);
        again.updatePrompt.appUpdateManager = nextPlay;
        nextPlay.setUpdateAvailable(42);
        nextPlay.getAppUpdateInfo().addOnSuccessListener(new UpdateInfoListener(again.updatePrompt, again));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(nextPlay.isConfirmationDialogVisible());
        nextPlay.setUpdateAvailable(43);
        nextPlay.getAppUpdateInfo().addOnSuccessListener(new UpdateInfoListener(again.updatePrompt, again));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(nextPlay.isConfirmationDialogVisible());
    }

    @Test
    public void aDownloadShowsItsToastOnceThenTheInstallBarWhoseActionCompletesTheUpdate() throws Exception {
        // The controller is kept so the activity can be destroyed at the end of the test.
        ActivityController<OffersDashboardActivity> controller = Robolectric.buildActivity(OffersDashboardActivity.class).setup();
        OffersDashboardActivity activity = controller.get();
        await("offers loaded", () -> "VIEW_STATE_NORMAL".equals(activity.viewModel.viewState.getValue()));
        FakeAppUpdateManager play = new FakeAppUpdateManager(activity);
        InstallUpdateManager prompt = activity.updatePrompt;
        prompt.appUpdateManager = play;
        // Registering the prompt's install listener routes the fake's download states to the
        // prompt.
        play.registerListener(prompt.installListener);
        play.setUpdateAvailable(42);
        play.getAppUpdateInfo().addOnSuccessListener(new UpdateInfoListener(prompt, activity));
        shadowOf(Looper.getMainLooper()).idle();

        // Accepting must show the "Download started" toast. A completed download must show a bar
        // containing "Update downloaded" with an "INSTALL" action, and clicking that action must
        // reach the install splash, still with only 1 toast shown.
        play.userAcceptsUpdate();
        assertEquals("Download started", ShadowToast.getTextOfLatestToast());
        play.downloadStarts();
        play.downloadCompletes();
        shadowOf(Looper.getMainLooper()).idle();
        View install = find(activity.getWindow().getDecorView(), "INSTALL");
        assertTrue("the install bar", install != null);
        assertTrue(find(activity.getWindow().getDecorView(), "Update downloaded") != null);

        install.performClick();
        assertTrue(play.isInstallSplashScreenVisible());
        assertEquals(1, ShadowToast.shownToastCount());

        // Once the dashboard is gone its listener hears no more: a next download shows no toast.
        controller.pause().stop().destroy();
        play.setUpdateAvailable(43);
        play.startUpdateFlowForResult(play.getAppUpdateInfo().getResult(), AppUpdateType.FLEXIBLE, activity, 8000);
        play.userAcceptsUpdate();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals the given
     * string. contentEquals compares any CharSequence, including styled text, and the method
     * returns null when nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
