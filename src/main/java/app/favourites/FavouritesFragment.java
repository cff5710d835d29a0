/*
 * Shows the user's favourite offers in a list with loading, retry and empty states. onCreateView
 * binds the required views by hand. onViewCreated wires the view models, observers, translated
 * texts and adapter. onResume syncs the list with the favourites store, reloading from the server
 * when items were added or dropping removed offers locally. FavouritesObserver turns view-model
 * LiveData into visibility and message-widget changes, and refreshList copies the view model's
 * offers into the adapter and picks the view state. onAttach, onCreateView and onViewCreated must
 * run before onResume or any click, because together they set the host, binding, adapter and
 * stores.
 */
package app.favourites;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

import app.push.AppSettingsStore;
import app.push.CountryRepository;
import app.push.ModelIdMatchPredicate;

import app.offers.OffersListTypePredicate;
import app.offers.OffersViewModel;

import app.adapters.OffersAdapter;

import app.viewmodel.ViewModelFactory;

import app.ui.handlers.ScreenViewModelFactory;

import app.binding.ScreenBinding;

import app.header.HeaderBinding;

import navigation.DashboardHost;


import app.tasks.DeferredTask;

import app.logging.AppLogger;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.offers.OfferActions;
import com.veltelin.selberex.R;
import com.veltelin.selberex.data.models.FavouredOfferReferenceModel;
import com.veltelin.selberex.data.models.OffersListTypeModel;
import com.veltelin.selberex.ui.activities.offers_dashboard.OffersDashboardActivity;
import com.veltelin.selberex.ui.components.ButtonBase;
import com.veltelin.selberex.ui.components.ImageButtonBase;
import com.veltelin.selberex.ui.fragments.messagewidget.MessageWidgetFragment;

import app.selberex.wrapper.ViewHolderWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import app.binding.ViewBindings;

/**
 * Acts as the click listener for both the empty-state text and the retry button; onClick tells
 * them apart by view identity.
 */
public class FavouritesFragment extends Fragment implements View.OnClickListener {

    /**
     * Tag for all log lines from this screen and its observer; it is built once, when the class
     * loads.
     */
    public static final String LOG_TAG;

    static {

        LOG_TAG = "lender.example | ".concat(FavouritesFragment.class.getSimpleName());
    }

    /**
     * Set in onAttach; onViewCreated casts it further to OffersDashboardActivity to reach the
     * shared message widget.
     */
    public DashboardHost host;

    /**
     * Activity-scoped, so the list type and offers are shared with the other screens of the same
     * activity; it stays null if onViewCreated ran without a context or activity.
     */
    public OffersViewModel offersViewModel;

    public AppSettingsStore settingsStore;

    /**
     * Holds the views found in onCreateView; it is null between onDestroyView and the next
     * onCreateView.
     */
    public ScreenBinding binding;

    public FavouritesViewModel viewModel;

    /**
     * Holds the current favourites list that onResume compares against the view model's snapshot.
     */
    public CountryRepository sourceOfTruth;

    public MessageWidgetFragment messageWidget;

    public OffersAdapter adapter;

    /**
     * Used here to look up translated strings by key.
     */
    public CountryRepository countryRepository;

    @Override

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        View inflate = layoutInflater.inflate(R.layout.fragment_favourites, viewGroup, false);

        // Id of the first required child that is missing, for the error message
        int missingId = R.id.include_message_widget_container;

        // Each lookup first sets missingId to the id it is about to check, so a failed nested
        // check leaves that id behind for the exception below; a missing recycler view, for
        // example, leaves missingId at recycler_view_offers.
        View headerView = ViewBindings.findChildViewById(inflate, R.id.include_message_widget_container);

        if (headerView != null) {

            HeaderBinding header = HeaderBinding.bind(headerView);

            missingId = R.id.include_progress_bar;

            View progressView = ViewBindings.findChildViewById(inflate, R.id.include_progress_bar);

            if (progressView != null) {

                ViewHolderWrapper progress = ViewHolderWrapper.bind(progressView);

                missingId = R.id.button_secondary;

                ButtonBase buttonBase = (ButtonBase) ViewBindings.findChildViewById(inflate, R.id.button_secondary);

                if (buttonBase != null) {

                    missingId = R.id.layout_scroll_view;

                    // The scroll view and the error and retry containers are only checked for
                    // presence and are not kept in the binding.
                    if (((NestedScrollView) ViewBindings.findChildViewById(inflate, R.id.layout_scroll_view)) != null) {

                        missingId = R.id.recycler_view_offers;

                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.recycler_view_offers);

                        if (recyclerView != null) {

                            missingId = R.id.text_view_title;

                            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.text_view_title);

                            if (textView != null) {

                                missingId = R.id.text_view_description;

                                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.text_view_description);

                                if (textView2 != null) {

                                    missingId = R.id.view_state;

                                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.view_state);

                                    if (constraintLayout != null) {

                                        missingId = R.id.view_state_error;

                                        if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.view_state_error)) != null) {

                                            missingId = R.id.view_state_retry;

                                            if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.view_state_retry)) != null) {

                                                // Reached only when all ten lookups succeed; the
                                                // cast assumes the layout's root is a
                                                // ConstraintLayout.
                                                this.binding = new ScreenBinding((ConstraintLayout) inflate, header, progress, buttonBase, recyclerView, textView, textView2, constraintLayout);

                                                return inflate;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached whenever any lookup returned null; the resource name shows in the crash which
        // view was absent.
        String resourceName = inflate.getResources().getResourceName(missingId);

        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override

    public final void onDestroyView() {

        super.onDestroyView();

        // Views must not outlive the view lifecycle; the observers are bound to
        // getViewLifecycleOwner, so they stop before they could read this binding as null.
        this.binding = null;
    }

    @Override

    public final void onResume() {

        super.onResume();

        // Needs the adapter from onViewCreated, which is only created when a context was present.
        this.adapter.loadHighlightedOffersConfig();

        // Bring the list in line with favourites changed elsewhere
        ArrayList favourites = (ArrayList) this.sourceOfTruth.favourites;

        // Equal lists mean nothing changed since the last sync; a first resume with an empty store
        // and an empty snapshot returns here and keeps the initial no-results state.
        if (Objects.equals(favourites, this.viewModel.sourceOfTruthSnapshot)) {

            return;
        }

        // Added items are the store minus the snapshot: with snapshot [A, B] and store [A, B, C],
        // newItems is [C].
        ArrayList newItems = new ArrayList(favourites);

        newItems.removeAll(this.viewModel.sourceOfTruthSnapshot);

        AppLogger.log("newItemsInSourceOfTruth: " + newItems, LOG_TAG);

        if (newItems.size() > 0) {

            // The snapshot is replaced before loadFavourites because that method serialises the
            // snapshot into the request.
            this.viewModel.sourceOfTruthSnapshot = new ArrayList(favourites);

            this.viewModel.loadFavourites();

            return;
        }

        // Reached only with no additions; deleted items are the snapshot minus the store, so
        // snapshot [A, B] and store [A] gives [B]. A change in order alone yields neither
        // additions nor deletions and only refreshes the snapshot below.
        ArrayList deletedItems = new ArrayList(this.viewModel.sourceOfTruthSnapshot);

        deletedItems.removeAll(new ArrayList(favourites));

        AppLogger.log("deletedItemsFromSourceOfTruth: " + deletedItems, LOG_TAG);

        if (deletedItems.size() > 0) {

            Iterator it = deletedItems.iterator();

            while (it.hasNext()) {

                // Each deleted reference removes at most the first offer whose id matches, so no
                // request is needed.
                this.viewModel.offers.stream().filter(new ModelIdMatchPredicate(((FavouredOfferReferenceModel) it.next()).getOfferId(), 6)).findFirst().ifPresent(new FavouriteRemover(this));
            }

            // Pushes the trimmed list to the adapter and switches to no results if the list became
            // empty.
            refreshList();
        }

        // The snapshot follows the store, so the next resume compares against this state.
        this.viewModel.sourceOfTruthSnapshot = new ArrayList(favourites);
    }

    @Override

    public final void onViewCreated(View view, Bundle savedInstanceState) {

        AppLogger.log("onViewCreated", LOG_TAG);

        if (getContext() != null) {

            // Fragment-scoped view model. The four observers use the view lifecycle owner and a
            // kind index that FavouritesObserver switches on.
            FavouritesViewModel favouritesViewModel = (FavouritesViewModel) new ViewModelProvider(this, new ScreenViewModelFactory(getContext().getApplicationContext(), 1)).get(FavouritesViewModel.class);

            this.viewModel = favouritesViewModel;

            favouritesViewModel.viewState.observe(getViewLifecycleOwner(), new FavouritesObserver(this, 0));

            FavouritesViewModel favouritesViewModel2 = this.viewModel;

            favouritesViewModel2.message.observe(getViewLifecycleOwner(), new FavouritesObserver(this, 1));

            FavouritesViewModel favouritesViewModel3 = this.viewModel;

            favouritesViewModel3.items.observe(getViewLifecycleOwner(), new FavouritesObserver(this, 2));

            FavouritesViewModel favouritesViewModel4 = this.viewModel;

            favouritesViewModel4.errorEvents.observe(getViewLifecycleOwner(), new FavouritesObserver(this, 3));
        }

        if (getContext() != null && getActivity() != null) {

            this.offersViewModel = (OffersViewModel) new ViewModelProvider(getActivity(), new ViewModelFactory(getContext().getApplicationContext(), 2)).get(OffersViewModel.class);
        }

        // Assumes the host is an OffersDashboardActivity; any other host makes this cast throw.
        this.messageWidget = ((OffersDashboardActivity) this.host).messageWidget;

        this.settingsStore = new AppSettingsStore(getContext(), 7);

        this.countryRepository = CountryRepository.getInstance(getContext(), this.settingsStore);

        // Loaded once per view creation; onResume later reads its favourites field.
        this.sourceOfTruth = CountryRepository.loadFavourites(getContext());

        ((TextView) this.binding.emptyStateText).setOnClickListener(this);

        ((ButtonBase) this.binding.retryButton).setOnClickListener(this);

        // The shared header layout gets the translated title here, and its action button is
        // hidden.
        if (getContext() != null) {

            ((TextView) ((HeaderBinding) this.binding.header).titleText).setText(this.countryRepository.translate("favourites"));

            ((ImageButtonBase) ((HeaderBinding) this.binding.header).actionButton).setVisibility(View.GONE);
        }

        if (getContext() != null) {

            // The adapter starts with an empty list that refreshList later fills; it needs the
            // selected list type, so offersViewModel must already be set.
            OffersListTypeModel offersListTypeModel = (OffersListTypeModel) this.offersViewModel.selectedListType.getValue();

            this.adapter = new OffersAdapter(getContext().getApplicationContext(), this, new ArrayList(), offersListTypeModel);

            ((RecyclerView) this.binding.offersList).setAdapter(this.adapter);

            ((RecyclerView) this.binding.offersList).setNestedScrollingEnabled(false);

            OfferActions.setUpList(getContext(), (RecyclerView) this.binding.offersList);
        }

        ((ButtonBase) this.binding.retryButton).setText(this.countryRepository.translate("continue_forward"));

        ((TextView) this.binding.subtitleText).setText(this.countryRepository.translate("favourites_subtitle"));

        String description = this.countryRepository.translate("favourites_description");

        Resources resources = getResources();


        // May be null; then the empty-state text keeps its layout content and the translated
        // description is never applied.
        Drawable drawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_favourite_outlined, null);

        if (getContext() != null && drawable != null) {

            // SRC_IN tints the icon's opaque pixels with gray_6.
            ColorFilter colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ResourcesCompat.getColor(getResources(), R.color.gray_6, null), BlendModeCompat.SRC_IN);

            drawable.setColorFilter(colorFilter);

            // Bounds are required because ImageSpan draws the drawable within them; 18 by 16 dp is
            // converted to pixels for the current density.
            drawable.setBounds(0, 0, AppLogger.dpToPx(getContext(), 18), AppLogger.dpToPx(getContext(), 16));

            // 1 is ImageSpan.ALIGN_BASELINE.
            ImageSpan imageSpan = new ImageSpan(drawable, 1);

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(description);

            spannableStringBuilder.append((CharSequence) "  ");

            // The icon replaces the first of the two appended spaces
            int length = description.length() + 1;

            // For a 10-character description the spaces sit at indices 10 and 11; the span [11,
            // 12) covers index 11, so one plain space separates the text from the icon.
            spannableStringBuilder.setSpan(imageSpan, length, description.length() + 2, 17);

            ((TextView) this.binding.emptyStateText).setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Copies the view model's offers into the adapter's own list, which is cleared and refilled
     * rather than replaced, and redraws everything. It is called from onResume after local
     * deletions and by the error-event observer.
     */
    public final void refreshList() {

        OffersAdapter offersAdapter = this.adapter;

        ArrayList arrayList = this.viewModel.offers;

        ArrayList arrayList2 = offersAdapter.offers;

        arrayList2.clear();

        arrayList2.addAll(arrayList);

        offersAdapter.notifyDataSetChanged();

        // An empty list selects no results, whose observer shows the empty-state text.
        if (this.viewModel.offers.size() > 0) {

            this.viewModel.viewState.setValue("VIEW_STATE_NORMAL");
        } else {

            this.viewModel.viewState.setValue("VIEW_STATE_NO_RESULTS");
        }
    }

    @Override

    public final void onClick(View view) {

        // On the empty-state text, switches the shared offers list to the first type matching
        // OffersListTypePredicate, falls back to index 0, and reloads offers.
        if (view == ((TextView) this.binding.emptyStateText)) {

            AppLogger.logClick(view);

            // With no list types loaded (only the information entry), a tap on the empty text does nothing.
            if (getActivity() != null && this.offersViewModel.allOffers.size() > 1) {

                OffersListTypeModel offersListTypeModel = (OffersListTypeModel) this.offersViewModel.allOffers.stream().filter(new OffersListTypePredicate()).findFirst().orElse(null);

                if (offersListTypeModel == null) {

                    offersListTypeModel = (OffersListTypeModel) this.offersViewModel.allOffers.get(0);
                }

                this.offersViewModel.changeOffersListType(offersListTypeModel);

                this.offersViewModel.loadOffers(false);

                // Posted to the main looper so DeferredTask runs after this click and the
                // list-type change have been handled.
                new Handler(Looper.getMainLooper()).post(new DeferredTask(this));
            }
        }

        if (view == ((ButtonBase) this.binding.retryButton)) {

            AppLogger.logClick(view);

            // Retry reloads using the current snapshot.
            this.viewModel.loadFavourites();
        }
    }

    @Override

    public final void onAttach(Context hostActivity) {

        super.onAttach(hostActivity);

        // Throws ClassCastException unless the host implements DashboardHost.
        this.host = (DashboardHost) hostActivity;
    }
}
