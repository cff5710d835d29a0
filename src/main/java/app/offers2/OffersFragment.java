/*
 * Builds the offers screen and keeps it in step with four view models. onCreateView inflates the
 * layout, looks up every required child view and gathers the kept ones into a LayoutBinding,
 * throwing with the name of the first missing view. onViewCreated gets the view models from the
 * activity, registers an OffersObserver of a distinct kind on each LiveData, and sets up the
 * adapter, click listeners and translated texts. updateOfferList is the shared refresh path:
 * observers call it after list, sort and filter changes, and it writes a state string into
 * offersState, which another observer turns into visibility changes. binding is usable only
 * between onCreateView and onDestroyView.
 */
package app.offers2;

import app.adapters.OffersAdapter;
import app.binding.LayoutBinding;
import app.logging.AppLogger;
import app.filter.FilterViewModel;
import app.header.HeaderBinding;
import app.listeners.ActionClickListener;
import app.offers.OffersViewModel;
import app.push.AppSettingsStore;
import app.push.CountryRepository;
import app.push.ViewClickDispatcher;
import app.sorting.SortingBottomSheet;
import app.sorting.SortingViewModel;
import app.viewmodel.ViewModelFactory;

import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.offers.OfferActions;
import com.veltelin.selberex.data.models.OfferModel;
import com.veltelin.selberex.data.models.OffersListTypeModel;
import com.veltelin.selberex.ui.components.ImageButtonBase;

import java.util.ArrayList;

import androidx.core.text.HtmlCompat;
import app.binding.ViewBindings;
import com.veltelin.selberex.R;

public class OffersFragment extends Fragment implements View.OnClickListener {
    /**
     * Set at the end of onCreateView and cleared in onDestroyView; both the fragment and
     * OffersObserver reach every view through it.
     */
    public LayoutBinding binding;
    /**
     * Obtained from CountryRepository.getInstance and used for every translate lookup, including
     * the title fallback and count text in OffersObserver.
     */
    public CountryRepository strings;
    /**
     * Built first in onViewCreated because both CountryRepository instances are created from it.
     */
    public AppSettingsStore localizer;
    /**
     * Obtained from CountryRepository.fromStore; only its countryId is read, to decide which
     * warning flag to raise.
     */
    public CountryRepository localeInfo;
    public OffersAdapter offersAdapter;
    /**
     * Resolves to "mobile.example | OffersFragment", the prefix joined to the simple class name.
     */
    public static final String logTag = "mobile.example | ".concat(OffersFragment.class.getSimpleName());
    public OffersViewModel offersViewModel;
    /**
     * Taken from the activity's ViewModelProvider, so its flags belong to the activity rather than
     * to this fragment's view.
     */
    public StateViewModel stateViewModel;
    public SortingViewModel sortViewModel;
    public FilterViewModel filterViewModel;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_offers, container, false);
        // id of the view being looked up, reported if it is missing
        int id = R.id.binder_view_content;
        // Before each lookup id is set to the view being looked up, so when the chain stops the
        // throw below names the first missing view; for example, if sort_button is absent, id
        // still holds R.id.sort_button when the exception is built.
        View headerView = ViewBindings.findChildViewById(rootView, R.id.binder_view_content);
        if (headerView != null) {
            HeaderBinding header = HeaderBinding.bind(headerView);
            id = R.id.sort_button;
            ImageButtonBase sortButton = (ImageButtonBase) ViewBindings.findChildViewById(rootView, R.id.sort_button);
            if (sortButton != null) {
                id = R.id.image_view;
                // image_view, view_12b, message_scroll, view_2a9 and loading_container are only
                // checked for presence; none of them is stored in the binding.
                if ((ImageView) ViewBindings.findChildViewById(rootView, R.id.image_view) != null) {
                    id = R.id.view_12b;
                    if ((ImageView) ViewBindings.findChildViewById(rootView, R.id.view_12b) != null) {
                        id = R.id.message_scroll;
                        if ((NestedScrollView) ViewBindings.findChildViewById(rootView, R.id.message_scroll) != null) {
                            id = R.id.recycler_view;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler_view);
                            if (recyclerView != null) {
                                id = R.id.overlay;
                                View overlay = ViewBindings.findChildViewById(rootView, R.id.overlay);
                                if (overlay != null) {
                                    id = R.id.text_view;
                                    TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_view);
                                    if (textView != null) {
                                        id = R.id.text_view2;
                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_view2);
                                        if (textView2 != null) {
                                            id = R.id.text_view3;
                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_view3);
                                            if (textView3 != null) {
                                                id = R.id.text_view4;
                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_view4);
                                                if (textView4 != null) {
                                                    id = R.id.text_view5;
                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_view5);
                                                    if (textView5 != null) {
                                                        id = R.id.view_2a9;
                                                        if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.view_2a9) != null) {
                                                            id = R.id.view_2b2;
                                                            ConstraintLayout warningLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView,
                                                                    R.id.view_2b2);
                                                            if (warningLayout != null) {
                                                                id = R.id.view_2bf;
                                                                ConstraintLayout warningPopup = (ConstraintLayout) ViewBindings.findChildViewById(rootView,
                                                                        R.id.view_2bf);
                                                                if (warningPopup != null) {
                                                                    id = R.id.loading_container;
                                                                    if ((ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.loading_container) != null) {
                                                                        id = R.id.view_2d2;
                                                                        LinearLayout linearLayout7 = (LinearLayout) ViewBindings.findChildViewById(rootView,
                                                                                R.id.view_2d2);
                                                                        if (linearLayout7 != null) {
                                                                            // The inflated root must be a ConstraintLayout,
                                                                            // otherwise this cast throws ClassCastException even
                                                                            // after all lookups succeed.
                                                                            ConstraintLayout rootViewId = (ConstraintLayout) rootView;
                                                                            LayoutBinding binding = new LayoutBinding();
                                                                            binding.header = header;
                                                                            binding.sortButton = sortButton;
                                                                            binding.recyclerView = recyclerView;
                                                                            binding.overlay = overlay;
                                                                            binding.countText = textView;
                                                                            binding.noOffersText = textView2;
                                                                            binding.noFilterResultsText = textView3;
                                                                            binding.warningDescriptionText = textView4;
                                                                            binding.warningTitleText = textView5;
                                                                            binding.warningLayout = warningLayout;
                                                                            binding.warningPopup = warningPopup;
                                                                            binding.countLayout = linearLayout7;
                                                                            this.binding = binding;
                                                                            return rootViewId;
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null; getResourceName turns the
        // stored id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The binding holds views of the destroyed hierarchy; clearing it lets them be collected,
        // and the next onCreateView builds a new one.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ViewModelProvider viewModelProvider;
        AppLogger.log("onViewCreated", logTag);

        // Each block passes the activity as ViewModelStoreOwner, so these view models are shared
        // with anything else scoped to the same activity.
        if (getActivity() != null) {
            viewModelProvider = new ViewModelProvider((ViewModelStoreOwner) getActivity());
            this.stateViewModel = (StateViewModel) viewModelProvider.get(StateViewModel.class);
            // Kinds 5 and 6 show or hide warningLayout and warningPopup.
            this.stateViewModel.hasSeFlag.observe(getViewLifecycleOwner(), new OffersObserver(this, 5));
            this.stateViewModel.hasNlFlag.observe(getViewLifecycleOwner(), new OffersObserver(this, 6));
        }

        if (getContext() != null && getActivity() != null) {
            // OffersViewModel is created through ViewModelFactory with the application context,
            // unlike the other view models, which use the default factory.
            viewModelProvider = new ViewModelProvider(
                    getActivity(),
                    new ViewModelFactory(
                            getContext().getApplicationContext(),
                            2)
            );
            this.offersViewModel = (OffersViewModel) viewModelProvider.get(OffersViewModel.class);
            // Kind 2 switches the count and empty texts, kind 3 reacts to a new list and
            // refreshes, and kind 4 sets the header for the selected list type. LiveData delivers
            // to these observers only once the view lifecycle is started, after this method
            // returns, so offersAdapter exists before kind 3 uses it.
            this.offersViewModel.offersState.observe(this.getViewLifecycleOwner(), new OffersObserver(this, 2));
            this.offersViewModel.offersList.observe(this.getViewLifecycleOwner(), new OffersObserver(this, 3));
            this.offersViewModel.selectedListType.observe(this.getViewLifecycleOwner(), new OffersObserver(this, 4));
        }

        if (getActivity() != null) {
            viewModelProvider = new ViewModelProvider((ViewModelStoreOwner) getActivity());
            this.filterViewModel = (FilterViewModel) viewModelProvider.get(FilterViewModel.class);
            // Kind 7 applies filter results from navigation events; kind 8 falls to the observer's
            // default branch and toggles the header filter indicator.
            this.filterViewModel.navigation.observe(this.getViewLifecycleOwner(), new OffersObserver(this, 7));
            this.filterViewModel.loading.observe(getViewLifecycleOwner(), new OffersObserver(this, 8));
        }

        if (getActivity() != null) {
            viewModelProvider = new ViewModelProvider((ViewModelStoreOwner) getActivity());
            this.sortViewModel = (SortingViewModel) viewModelProvider.get(SortingViewModel.class);
            // Kind 0 shows the overlay while custom sorting is active; kind 1 refreshes the list
            // on sort events.
            this.sortViewModel.customSortActive.observe(getViewLifecycleOwner(), new OffersObserver(this, 0));
            this.sortViewModel.sortEvents.observe(getViewLifecycleOwner(), new OffersObserver(this, 1));
        }

        // strings must be assigned before the texts below and the observers that call translate.
        this.localizer = new AppSettingsStore(getContext(), 7);
        this.strings = CountryRepository.getInstance(getContext(), this.localizer);
        this.localeInfo = CountryRepository.fromStore(this.localizer);

        ((ImageButtonBase) this.binding.sortButton).setOnClickListener(this);

        // typeButton and actionButton belong to the header binding; actionButton's listener
        // receives this fragment.
        if (getContext() != null) {
            ((ImageButtonBase) (((HeaderBinding) this.binding.header).typeButton)).setOnClickListener(new ActionClickListener());
            ((ImageButtonBase) (((HeaderBinding) this.binding.header).actionButton)).setOnClickListener(new ViewClickDispatcher(15, this));
        }

        if (getContext() != null) {
            // Read synchronously to build the adapter; getValue is null until a list type has been
            // set, and kind 4 handles the null case in the header.
            OffersListTypeModel selectedListTypeModel = (OffersListTypeModel) this.offersViewModel.selectedListType.getValue();
            // The adapter starts with an empty list; updateOfferList later fills adapter.offers in
            // place.
            this.offersAdapter = new OffersAdapter(getContext().getApplicationContext(), this, new ArrayList<>(), selectedListTypeModel);
            ((RecyclerView) this.binding.recyclerView).setAdapter(offersAdapter);
            ((RecyclerView) this.binding.recyclerView).setNestedScrollingEnabled(false);
            OfferActions.setUpList(getContext(), (RecyclerView) this.binding.recyclerView);
        }

        ((TextView) binding.noOffersText).setText(this.strings.translate("currently_no_offers_available"));
        ((TextView) binding.warningTitleText).setText(this.strings.translate("high_percentage_warning_title"));
        ((TextView) binding.warningDescriptionText).setText(this.strings.translate("high_percentage_warning_description"));
        // The translation is parsed as HTML with flags 0, the legacy mode, so markup in it is
        // shown as styled text.
        Spanned ss = HtmlCompat.fromHtml(this.strings.translate("filter_no_results"), 0);
        ((TextView) binding.noFilterResultsText).setText(ss);

        // Country-specific warnings
        if (this.localeInfo.countryId.equals("se")) {
            // This code only ever sets the flags to true, which makes kinds 5 and 6 show the
            // warning views; because the view model is activity-scoped, a flag raised once stays
            // raised when the view is rebuilt.
            this.stateViewModel.hasSeFlag.setValue(true);
        }

        if (this.localeInfo.countryId.equals("nl")) {
            this.stateViewModel.hasNlFlag.setValue(true);
        }
    }

    /**
     * Picks selectedItems while loading is TRUE, otherwise all offers, and sorts when sort is
     * enabled. An empty result posts OFFERS_STATE_NO_RESULTS when there are no offers at all,
     * else OFFERS_STATE_NO_FILTERED_RESULTS.
     */
    public final void updateOfferList() {
        ArrayList<OfferModel> modifiedOffersList;

        // filterViewModel.loading is TRUE only after kind 7 found at least one filter set, so
        // selectedItems then holds the filtered offers.
        if (Boolean.TRUE.equals(this.filterViewModel.loading.getValue())) {
            modifiedOffersList = this.filterViewModel.selectedItems;
        } else {
            modifiedOffersList = this.offersViewModel.offers;
        }

        if (Boolean.TRUE.equals(this.sortViewModel.customSortActive.getValue())) {
            modifiedOffersList = this.sortViewModel.sort(modifiedOffersList);
        }

        // The adapter's own list is replaced in place and notifyDataSetChanged then rebinds every
        // row.
        ArrayList items = this.offersAdapter.offers;
        items.clear();
        items.addAll(modifiedOffersList);
        this.offersAdapter.notifyDataSetChanged();

        if (modifiedOffersList.size() > 0) {
            this.offersViewModel.offersState.setValue("OFFERS_STATE_NORMAL");
            return;
        }
        // For example, with 10 offers and filters that keep none, the state becomes
        // OFFERS_STATE_NO_FILTERED_RESULTS; with no offers at all it is OFFERS_STATE_NO_RESULTS.
        // Each setValue triggers the kind 2 observer, which updates the views.
        this.offersViewModel.offersState.setValue(this.offersViewModel.offers.isEmpty() ? "OFFERS_STATE_NO_RESULTS" : "OFFERS_STATE_NO_FILTERED_RESULTS");
    }

    @Override
    public final void onClick(View view) {
        // Compared by identity, so only the binding's sort button opens the sheet.
        if (view == (ImageButtonBase) binding.sortButton) {
            AppLogger.logClick(view);

            // A new sheet is built on each click and shown in the child fragment manager with a
            // null tag.
            SortingBottomSheet modalBottomSheet = new SortingBottomSheet();
            if (!modalBottomSheet.isAdded()) {
                modalBottomSheet.show(getChildFragmentManager(), null);
            }
        }
    }
}
