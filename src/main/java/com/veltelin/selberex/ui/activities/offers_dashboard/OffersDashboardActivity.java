/*
 * Hosts the offers dashboard: a ViewPager2 with three fragment pages that only code can switch, a
 * navigation fragment that calls back into this activity, a message widget and a continue button.
 * onCreate checks the required views, builds the binding and registers OffersViewModel observers.
 * It then picks the active offers list type from JSON stored in preferences and appends an
 * information entry. It also creates the update manager that onActivityResult, showInstallSnackBar
 * and onDestroy use, requests notification permission on newer platforms and starts a settings
 * fetch. navigateToPage and the static pagerAdapter decide which fragment each page shows.
 */
package com.veltelin.selberex.ui.activities.offers_dashboard;

import layouts.LayoutBinding;

import app.selberex.wrapper.ViewHolderWrapper;

import transformers.PagerTransformer;

import navigation.DashboardHost;
import navigation.DashboardNavigator;

import app.offers.OffersListTypePredicate;
import app.offers.OffersViewModel;
import app.offers.OffersObserver;
import app.offers.SettingsFetchTask;

import app.adapters.TabsFragmentAdapter;

import app.countrysettings.OfferItemType;

import app.favourites.FavouritesFragment;

import app.push.AppSettingsStore;
import app.push.CountryRepository;
import app.push.InstallUpdateManager;
import app.push.ModelIdMatchPredicate;
import app.push.NotificationHelper;
import app.push.ViewClickDispatcher;

import app.filter.FilterViewModel;

import app.offers2.OffersFragment;

import app.ui.callback.PageChangeDispatcher;
import app.ui.handlers.BackPressedCallback;

import app.viewmodel.ViewModelFactory;

import app.languagesettings.OfferCardItem;

import dashboard.DashboardTabController;

import app.offertypes.OffersEmptyItem;

import details.OfferDetailItem;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.util.Keyboard;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.veltelin.selberex.R;
import com.veltelin.selberex.data.models.OffersListTypeModel;
import com.veltelin.selberex.ui.activities.application_form.ApplicationFormActivity;
import com.veltelin.selberex.ui.components.ButtonBase;
import com.veltelin.selberex.ui.fragments.messagewidget.MessageWidgetFragment;
import com.veltelin.selberex.ui.fragments.navigation.NavigationFragment;

import app.logging.AppLogger;

import app.languagesettings.LocaleManager;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import org.json.JSONArray;
import app.binding.ViewBindings;
import app.offers.ListTypes;

/**
 * Besides handling clicks, it implements DashboardNavigator and DashboardHost; the navigation
 * fragment receives it through its dashboard field.
 */
public class OffersDashboardActivity extends AppCompatActivity implements View.OnClickListener, DashboardNavigator,
        DashboardHost {
    public LayoutBinding binding;
    public OffersViewModel viewModel;
    public MessageWidgetFragment messageWidget;
    /**
     * Static, so every instance shares it and each onCreate that gets past the redirect check
     * replaces it; navigateToPage reads whichever adapter was set last.
     */
    public static TabsFragmentAdapter pagerAdapter;
    public AppSettingsStore dependencies;
    public CountryRepository localizer;
    public CountryRepository sessionInfo;
    /**
     * Stays null when onCreate returns early or throws before creating it, which is why onDestroy
     * checks it.
     */
    public InstallUpdateManager updatePrompt;
    public DashboardTabController tabController;
    public LocaleManager localeManager;
    public final ActivityResultLauncher<String> permissionLauncher;

    /**
     * The result launcher is registered during construction.
     */
    public OffersDashboardActivity() {
        OffersObserver onResult = new OffersObserver(this, 0);
        // The activity result API requires registration before the activity reaches CREATED;
        // permission answers go to the OffersObserver with index 0.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), onResult);
    }

    @Override
    public void onClick(View v) {
        // Only the continue button counts; a tap starts the same settings fetch through
        // newsRepository that onCreate starts at its end.
        if (v == (ButtonBase) this.binding.actionButton) {
            AppLogger.logClick(v);
            OffersViewModel offersViewModel = this.viewModel;
            offersViewModel.getClass();
            SettingsFetchTask task = new SettingsFetchTask(offersViewModel, 0);
            offersViewModel.newsRepository.fetchSettings(task);
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_offers_dashboard, null, false);
        // Id of the first required view that is missing from the layout.
        int missingId = R.id.footer_container;
        // If footer_container is absent, missingId keeps its initial value and the throw below
        // names it.
        View headerView = ViewBindings.findChildViewById(root, R.id.footer_container);
        if (headerView != null) {
            ViewHolderWrapper header = ViewHolderWrapper.bind(headerView);
            missingId = R.id.continue_button;
            ButtonBase continueButton = (ButtonBase) ViewBindings.findChildViewById(root, R.id.continue_button);
            if (continueButton != null) {
                missingId = R.id.view_ff;
                // view_ff only has to exist; the message widget is later looked up in it through
                // the fragment manager.
                if ((FragmentContainerView) ViewBindings.findChildViewById(root, R.id.view_ff) != null) {
                    FragmentContainerView navigationContainer = (FragmentContainerView) ViewBindings.findChildViewById(root, R.id.navigation_container);
                    if (navigationContainer != null) {
                        ViewPager2 pagerView = (ViewPager2) ViewBindings.findChildViewById(root, R.id.pager_view);
                        if (pagerView != null) {
                            ConstraintLayout rootLayout = (ConstraintLayout) root;
                            // rootLayout is passed as both the first and the last argument, so the
                            // binding holds the same root view twice.
                            this.binding = new LayoutBinding(rootLayout, header, continueButton, navigationContainer,
                                    pagerView, rootLayout);
                            setContentView(rootLayout);
                            AppLogger.logEvent("onCreate", "app.lender.example | OffersDashboardActivity");
                            // Initialize Viewmodel.
                            viewModel = (OffersViewModel) new ViewModelProvider(this,
                                    new ViewModelFactory(getApplicationContext(), 2)).get(OffersViewModel.class);

                            // These observers use indices 1 to 4, with index 0 already taken by
                            // the permission callback; all are bound to this activity's lifecycle.
                            viewModel.viewState.observe(this, new OffersObserver(this, 1));
                            viewModel.messageEvent.observe(this, new OffersObserver(this, 2));
                            viewModel.widgetIds.observe(this, new OffersObserver(this, 3));
                            viewModel.navigationEvent.observe(this, new OffersObserver(this, 4));
                            // Initialize filter viewmodel.
                            tabController = (DashboardTabController) new ViewModelProvider(this)
                                    .get(DashboardTabController.class);
                            // Both tabController and filterViewModel come from this activity's
                            // ViewModelStore with the default factory, so each instance is created
                            // now if absent and later requests against the same store receive it.
                            FilterViewModel filterViewModel = (FilterViewModel) new ViewModelProvider(this)
                                    .get(FilterViewModel.class);
                            // Initialize message widget.
                            this.messageWidget = (MessageWidgetFragment) getSupportFragmentManager().findFragmentById(R.id.view_ff);

                            // Navigation fragment attaching.
                            NavigationFragment navigationFragment = (NavigationFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_container);
                            // findFragmentById may return null, so the back-reference is set only
                            // when the navigation fragment is attached.
                            if (navigationFragment != null) {
                                navigationFragment.dashboard = this;
                            }

                            // Initialize dependencies.
                            this.dependencies = new AppSettingsStore(getApplicationContext(), 7);
                            this.localizer = CountryRepository.getInstance(getApplicationContext(),
                                    dependencies);
                            // info and sessionInfo hold the same object, and localeManager is
                            // built from it together with the settings store.
                            CountryRepository info = this.sessionInfo = CountryRepository.fromStore(dependencies);
                            this.localeManager = LocaleManager.of(dependencies, info);
                            // A true result stops setup here, leaving updatePrompt null and
                            // skipping the back callback, list types, pager, permission request
                            // and settings fetch.
                            if (AppLogger.redirectIfNeeded(this, sessionInfo)) {
                                return;
                            }

                            this.updatePrompt = new InstallUpdateManager(this);

                            // The callback is tied to this activity's lifecycle, so it is removed
                            // automatically when the activity is destroyed.
                            getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 1));

                            ((ButtonBase) binding.actionButton).setOnClickListener(this);

                            String languageCode = localeManager.getLanguage(this);
                            String countryCode = CountryRepository.fromStore(dependencies).countryId;
                            // The stored LOANTYPES JSON is narrowed by country and language and
                            // converted to models; when the key is absent, null is passed on.
                            try {
                                // Read the offers list types stored in application preferences in JSON format.
                                JSONArray array = ListTypes.forCountry(countryCode, languageCode,
                                        dependencies.getPreferences().getString("LOANTYPES", null));
                                viewModel.allOffers = ListTypes.toModels(array);
                                OffersListTypeModel activeOffersListType = null;
                                // An empty result becomes an exception, so it lands in the catch
                                // below and no list type is chosen.
                                if (viewModel.allOffers.size() <= 0) {
                                    throw new Exception("Offers list types array have no elements.");
                                }
                                // A list type is chosen only when none is set yet; because the
                                // view model outlives configuration changes, a rotation keeps the
                                // earlier choice.
                                if (viewModel.selectedListType.getValue() == null) {
                                    String deeplinkItemCode = dependencies.getPreferences().getString("LOANTYPE_ID_FROM_DEEPLINK",
                                            null);
                                    if (deeplinkItemCode != null) {
                                        // The deep-link code is removed before matching, so it is
                                        // used at most once, even when no list type matches it.
                                        SharedPreferences.Editor editor = this.dependencies.getPreferences().edit();
                                        editor.remove("LOANTYPE_ID_FROM_DEEPLINK");
                                        editor.apply();
                                        final var predicate = new ModelIdMatchPredicate(deeplinkItemCode, 5);
                                        // Priority: the deep-link match, then the first entry
                                        // accepted by OffersListTypePredicate, then the first
                                        // entry. Example: with entries A, B, C and a stored code
                                        // matching B, B is chosen; a code matching nothing, with
                                        // no entry accepted by the predicate, gives A.
                                        activeOffersListType =
                                                (OffersListTypeModel) viewModel.allOffers.stream()
                                                        .filter(predicate)
                                                        .findFirst()
                                                        .orElse(null);
                                    }
                                    if (activeOffersListType == null) {
                                        activeOffersListType =
                                                (OffersListTypeModel) viewModel.allOffers.stream()
                                                        .filter(new OffersListTypePredicate())
                                                        .findFirst()
                                                        .orElse(null);
                                    }
                                    if (activeOffersListType == null) {
                                        // The index is valid because the empty case was rejected
                                        // above.
                                        activeOffersListType = (OffersListTypeModel) viewModel.allOffers.get(0);
                                    }
                                    viewModel.changeOffersListType(activeOffersListType);
                                }
                            } catch (Exception exception) {
                                // Any exception in this block is logged, and setup continues with
                                // whatever allOffers the view model holds.
                                AppLogger.logException(exception, true);
                            }
                            // Add information dropdown item to loan types.
                            OffersListTypeModel informationItem = new OffersListTypeModel(
                                    "ID_INFORMATION",
                                    localizer.translate("information"),
                                    null,
                                    false);
                            // Appended after the selection above, so the fallback to the first
                            // entry cannot pick it; it does count in the size check in
                            // navigateToPage.
                            viewModel.allOffers.add(informationItem);

                            // Creating dashboard fragments.
                            ArrayList<Fragment> itemList = new ArrayList<Fragment>();
                            itemList.add(new OffersFragment());
                            itemList.add(new FavouritesFragment());
                            itemList.add(new OfferDetailItem());
                            // Page 0 shows offers, page 1 favourites and page 2 details; pages
                            // change only through setCurrentItem because user swiping is disabled
                            // below.
                            pagerAdapter = new TabsFragmentAdapter(this, itemList, 1);
                            ViewPager2 pager = (ViewPager2) binding.primaryView;
                            PageChangeDispatcher callback = new PageChangeDispatcher(1, this);
                            // The page-change callback is registered before the adapter is
                            // attached.
                            pager.registerOnPageChangeCallback(callback);
                            ((ViewPager2) binding.primaryView).setAdapter(pagerAdapter);
                            ((ViewPager2) binding.primaryView).setOffscreenPageLimit(3);
                            ((ViewPager2) binding.primaryView).setUserInputEnabled(false);
                            ((ViewPager2) binding.primaryView).setPageTransformer(new PagerTransformer());

                            ((ButtonBase) binding.actionButton).setText(
                                    localizer.translate("continue_forward"));

                            // POST_NOTIFICATIONS is a runtime permission only from API level 33,
                            // so older versions skip the request; the answer goes to the
                            // OffersObserver given to the launcher.
                            if ((Build.VERSION.SDK_INT >= 33) && !NotificationHelper.areNotificationsEnabled(this)) {
                                permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                            }

                            OffersViewModel offersViewModel = viewModel;
                            offersViewModel.getClass();
                            SettingsFetchTask task = new SettingsFetchTask(offersViewModel, 0);
                            // Same fetch as a continue-button tap, started once per completed
                            // setup.
                            offersViewModel.newsRepository.fetchSettings(task);
                            Bundle extras = getIntent().getExtras();
                            if (extras != null) {
                                // Both flags may be set; the language settings replacement then
                                // runs second, so page 2 shows OfferCardItem. Either way the pager
                                // jumps to page 2 without animation.
                                if (extras.getBoolean("EXTRA_NAVIGATE_TO_COUNTRY_SETTINGS", false)) {
                                    pagerAdapter.replaceFragment(2, new OfferItemType());
                                    ((ViewPager2) binding.primaryView).setCurrentItem(2, false);
                                }
                                if (extras.getBoolean("EXTRA_NAVIGATE_TO_LANGUAGE_SETTINGS", false)) {
                                    pagerAdapter.replaceFragment(2, new OfferCardItem());
                                    ((ViewPager2) binding.primaryView).setCurrentItem(2, false);
                                }
                            }
                            // The only successful exit; every path that found a missing view falls
                            // through to the throw.
                            return;
                        }
                        missingId = R.id.pager_view;
                    } else {
                        missingId = R.id.navigation_container;
                    }
                }
            }
        }
        // Throws with the id recorded in missingId, for instance navigation_container when only
        // that container is absent.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to request code 8000 returning with resultCode 0, the value of
        // Activity.RESULT_CANCELED; all other results are ignored.
        if ((requestCode == 8000) && (resultCode == 0)) {
            InstallUpdateManager installUpdateManager = this.updatePrompt;
            installUpdateManager.getClass();
            AppLogger.logEvent("registerUserRefusedUpdateDate", InstallUpdateManager.TAG);
            // lastInstallStatus is stored under the refused-version key, and a separate edit then
            // stores today's date in the device time zone as day, month and four-digit year
            // separated by dots.
            int i = installUpdateManager.lastInstallStatus;
            AppSettingsStore appSettingsStore = installUpdateManager.preferences;
            SharedPreferences.Editor editor = appSettingsStore.getPreferences().edit();
            SharedPreferences.Editor editor2 = editor;
            editor2.putInt("LAST_KNOWN_USER_REFUSED_UPDATE_VERSION_CODE", i);
            editor2.apply();
            String string = Instant.now().atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
            SharedPreferences.Editor editor3 = appSettingsStore.getPreferences().edit();
            SharedPreferences.Editor editor4 = editor3;
            editor4.putString("LAST_KNOWN_USER_REFUSED_UPDATE_DATE", string);
            editor4.apply();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppLogger.logEvent("onDestroy", "app.lender.example | OffersDashboardActivity");
        InstallUpdateManager installUpdateManager = this.updatePrompt;
        // An exception from unregistering is logged instead of propagating out of onDestroy.
        if (installUpdateManager != null) {
            try {
                installUpdateManager.appUpdateManager.unregisterListener(installUpdateManager.installListener);
            } catch (Exception e) {
                AppLogger.logError(e, InstallUpdateManager.TAG);
            }
        }
    }

    // Called when the update has been completely downloaded.
    public final void showInstallSnackBar() {
        // Does nothing once the activity is finishing or destroyed.
        if (!isDestroyed() && !isFinishing()) {
            InstallUpdateManager installUpdateManager = this.updatePrompt;
            View contentView = (ConstraintLayout) binding.rootLayout;
            String string = installUpdateManager.repository.translate("update_downloaded");
            // Walk up the hierarchy to find a parent that can host the snackbar.
            ViewGroup parent = null;
            // Climbs from the binding's root view toward the top of the hierarchy. It stops at the
            // first CoordinatorLayout or at the FrameLayout with id android.R.id.content; any
            // other FrameLayout is remembered and replaced by a later one, so without a match the
            // highest FrameLayout is used.
            do {
                if (contentView instanceof CoordinatorLayout) {
                    parent = (ViewGroup) contentView;
                    break;
                }
                if (contentView instanceof FrameLayout) {
                    if (contentView.getId() == android.R.id.content) {
                        parent = (ViewGroup) contentView;
                        break;
                    }
                    parent = (ViewGroup) contentView;
                }
                if (contentView != null) {
                    ViewParent viewParent = contentView.getParent();
                    if (viewParent instanceof View) {
                        contentView = (View) viewParent;
                    } else {
                        contentView = null;
                    }
                }
            } while (contentView != null);
            // Reached only when no FrameLayout or CoordinatorLayout was found from the root
            // upward.
            if (parent == null) {
                throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
            }
            // LENGTH_INDEFINITE keeps the bar on screen until it is dismissed or its action is
            // tapped; the action runs a ViewClickDispatcher with index 0 and the update manager.
            Snackbar snackbar = Snackbar.make(parent, string, Snackbar.LENGTH_INDEFINITE);
            String localizedText = installUpdateManager.repository.translate("install").toUpperCase();
            ViewClickDispatcher listener = new ViewClickDispatcher(0, installUpdateManager);
            snackbar.setAction(localizedText, listener);
            // The background uses the accent color, while the message and the action text both use
            // transition_background.
            ColorStateList valueOf = ColorStateList.valueOf(installUpdateManager.context.getResources().getColor(R.color.accent, null));
            snackbar.getView().setBackgroundTintList(valueOf);
            int messageColor = installUpdateManager.context.getResources().getColor(R.color.transition_background, null);
            snackbar.setTextColor(messageColor);
            int actionColor = installUpdateManager.context.getResources().getColor(R.color.transition_background, null);
            snackbar.setActionTextColor(actionColor);
            snackbar.show();
        }
    }

    public final void navigateToPage(int item) {
        // The keyboard is hidden before any navigation, including the launch of the form activity.
        Keyboard.hide(this, (ConstraintLayout) binding.rootLayout);
        switch(item) {
            // 10 is not a page index: it opens ApplicationFormActivity and leaves the pager where
            // it is.
            case 10:
                Intent certificateIntent = new Intent(this, ApplicationFormActivity.class);
                startActivity(certificateIntent);
                return;
            default:
                ((ViewPager2) binding.primaryView).setCurrentItem(item, false);
                // Page 0 becomes an OffersEmptyItem when it isn't one already and allOffers has
                // more than one entry; the information item is counted, so one real list type plus
                // it gives 2, which is enough.
                if (item == 0) {
                    ViewPager2 viewPager = (ViewPager2) binding.primaryView;
                    Fragment fragment = (Fragment) pagerAdapter.fragments.get(viewPager.getCurrentItem());
                    if (!(fragment instanceof OffersEmptyItem) && viewModel.allOffers.size() > 1) {
                        pagerAdapter.replaceFragment(0, new OffersEmptyItem());
                    }
                }
                // Page 2 is reset to a fresh OfferDetailItem whenever another fragment sits there,
                // for example after the country or language settings extra put OfferItemType or
                // OfferCardItem in its place.
                if (item == 2) {
                    ViewPager2 viewPager = (ViewPager2) binding.primaryView;
                    Fragment fragment = (Fragment) pagerAdapter.fragments.get(viewPager.getCurrentItem());
                    if (!(fragment instanceof OfferDetailItem)) {
                        pagerAdapter.replaceFragment(2, new OfferDetailItem());
                    }
                }
                return;
        }
    }

    // Sends whether the user receives offers through push notifications.
    public final void syncPushNotificationPreference() {
        Context applicationContext = getApplicationContext();
        // True only when both the stored choice, which counts as true if never written, and the
        // system notification setting allow it; a false from either sends false.
        boolean pushNotificationsEnabledAsParam = applicationContext.getSharedPreferences("APPDATA", Context.MODE_PRIVATE)
                .getBoolean("USER_ACCEPTS_RECEIVING_OFFERS_THROUGH_PUSH_NOTIFICATIONS", true)
                && NotificationHelper.areNotificationsEnabled(applicationContext);
        viewModel.getClass();
        SettingsFetchTask callback = new SettingsFetchTask(viewModel, 1);
        // Only the push flag is sent, with the other four values passed as null, and the response
        // goes to a SettingsFetchTask with index 1.
        viewModel.offersRepository.postUserData(callback, Boolean.valueOf(pushNotificationsEnabledAsParam), null, null, null, null);
    }
}
