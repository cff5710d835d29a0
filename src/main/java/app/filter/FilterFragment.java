/*
 * Shows a dialog where the user edits offer filters (an amount, an age and receiving-time choices)
 * as a draft, and commits them on search. onCreateView binds the layout. onViewCreated then takes
 * the activity-scoped FilterViewModel, copies its saved values into the draft, derives picker
 * bounds and choices from the offers, wires listeners and reads the currency settings. Amount and
 * age rows open child pickers whose results return through fragment result listeners.
 * FieldObserver and FilterClickListener read this fragment's public fields, so those fields must
 * be set before the helpers run.
 */
package app.filter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentActivity;
import app.adapters.SelectionAdapter;
import app.callbacks.AgeResultListener;
import app.logging.AppLogger;
import app.common.DialogTouchListener;
import app.databinding.FilterLayoutBinding;
import app.dialogs.SelectMaxAgeFragment;
import app.offers.OffersViewModel;
import app.push.AppSettingsStore;
import app.push.CountryRepository;
import app.results.MaxAmountResultListener;
import app.ui.SelectMaxAmountFragment;
import app.viewmodel.ViewModelFactory;

import bindings.LayoutToolbarBinding;
import com.veltelin.selberex.R;
import com.veltelin.selberex.ui.components.ButtonBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import app.binding.ViewBindings;
import app.offers.OfferLists;

public class FilterFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Evaluates to "app.example | FilterFragment" and tags the log line in onViewCreated.
     */
    public static final String TAG = "app.example | ".concat(FilterFragment.class.getSimpleName());
    public FilterViewModel filterViewModel;
    public OffersViewModel searchViewModel;
    public AppSettingsStore remoteConfig;
    public CountryRepository stringResources;
    public SelectionAdapter filterAdapter;
    public String currencySymbol;
    public FilterLayoutBinding binding;
    /**
     * Starts as FALSE, so FieldObserver can unbox it even when the settings omit the alignment key
     * or fail to parse.
     */
    public Boolean currencyAlignedLeft = Boolean.FALSE;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here because setStyle only takes effect when called before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TransparentDialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the returned view is the layout root, which is later cast to
        // ConstraintLayout for the binding.
        View view = inflater.inflate(R.layout.filter_layout, container, false);
        // id always holds the resource being looked up. When a lookup returns null, control falls
        // out of the nested ifs with that id still set, and the exception after the chain names
        // the missing view.
        int id = R.id.age_label;
        View viewById = ViewBindings.findChildViewById(view, R.id.age_label);
        if (viewById != null) {
            LayoutToolbarBinding titleBar = LayoutToolbarBinding.bind(viewById);
            id = R.id.search_button;
            ButtonBase buttonBase = (ButtonBase) ViewBindings.findChildViewById(view, R.id.search_button);
            if (buttonBase != null) {
                id = R.id.age_select;
                ImageView ageSelect = (ImageView) ViewBindings.findChildViewById(view, R.id.age_select);
                if (ageSelect != null) {
                    id = R.id.amount_select;
                    ImageView amountSelect = (ImageView) ViewBindings.findChildViewById(view, R.id.amount_select);
                    if (amountSelect != null) {
                        id = R.id.scrollView;
                        NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(view, R.id.scrollView);
                        if (scrollView != null) {
                            id = R.id.recycler_view;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view);
                            if (recyclerView != null) {
                                id = R.id.age_label_tv;
                                TextView ageLabelTV = (TextView) ViewBindings.findChildViewById(view, R.id.age_label_tv);
                                if (ageLabelTV != null) {
                                    id = R.id.age_value_tv;
                                    TextView ageValueTV = (TextView) ViewBindings.findChildViewById(view, R.id.age_value_tv);
                                    if (ageValueTV != null) {
                                        id = R.id.amount_label_tv;
                                        TextView amountLabelTV = (TextView) ViewBindings.findChildViewById(view, R.id.amount_label_tv);
                                        if (amountLabelTV != null) {
                                            id = R.id.amount_value_tv;
                                            TextView amountValueTV = (TextView) ViewBindings.findChildViewById(view, R.id.amount_value_tv);
                                            if (amountValueTV != null) {
                                                id = R.id.receiving_time_label;
                                                TextView receivingTimeLabel = (TextView) ViewBindings.findChildViewById(view, R.id.receiving_time_label);
                                                if (receivingTimeLabel != null) {
                                                    id = R.id.age_layout;
                                                    ConstraintLayout ageLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.age_layout);
                                                    if (ageLayout != null) {
                                                        id = R.id.announcements_layout;
                                                        ConstraintLayout announcementsLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.announcements_layout);
                                                        if (announcementsLayout != null) {
                                                            id = R.id.content_layout;
                                                            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.content_layout);
                                                            if (contentLayout != null) {
                                                                id = R.id.sum_layout;
                                                                ConstraintLayout sumLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.sum_layout);
                                                                if (sumLayout != null) {
                                                                    id = R.id.overlay;
                                                                    ConstraintLayout overlay = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.overlay);
                                                                    if (overlay != null) {
                                                                        id = R.id.footer_layout;
                                                                        ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.footer_layout);
                                                                        if (footerLayout != null) {
                                                                            id = R.id.search_layout;
                                                                            ConstraintLayout searchLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.search_layout);
                                                                            if (searchLayout != null) {
                                                                                id = R.id.toolbar_top;
                                                                                ConstraintLayout toolbarTop = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.toolbar_top);
                                                                                if (toolbarTop != null) {
                                                                                    // Reached only when every lookup above found its
                                                                                    // view.
                                                                                    binding = new FilterLayoutBinding((ConstraintLayout) view,
                                                                                            titleBar,
                                                                                            buttonBase,
                                                                                            scrollView,
                                                                                            recyclerView,
                                                                                            ageLabelTV,
                                                                                            ageValueTV,
                                                                                            amountLabelTV,
                                                                                            amountValueTV,
                                                                                            receivingTimeLabel,
                                                                                            ageLayout,
                                                                                            contentLayout,
                                                                                            sumLayout,
                                                                                            footerLayout);
                                                                                    return view;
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
            }
        }
        // If the scroll view lookup failed, for example, id is R.id.scrollView and the message
        // ends with its full name in the form package:id/scrollView.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the binding is dropped here. Any code that reaches
        // binding after this point sees null.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        AppLogger.log("onViewCreated", TAG);
        if (getActivity() != null) {
            FragmentActivity activity = getActivity();
            // Scoped to the activity, so this is the same FilterViewModel instance that other
            // users of that scope get, and it survives this dialog being dismissed.
            ViewModelProvider countryRepository = new ViewModelProvider((ViewModelStoreOwner) activity);
            filterViewModel = (FilterViewModel) countryRepository.get(FilterViewModel.class);
            // The observers are bound to the view lifecycle, so they stop at onDestroyView and are
            // not stacked when the view is recreated. LiveData delivers to them only once that
            // lifecycle is started, after this method returns, and by then currencySymbol has been
            // read below.
            filterViewModel.sum.observe(getViewLifecycleOwner(), new FieldObserver(this, 0));
            filterViewModel.age.observe(getViewLifecycleOwner(), new FieldObserver(this, 1));
            // The draft starts from the committed values each time the view is created, so edits
            // abandoned by closing without search are discarded on the next open.
            filterViewModel.sum.setValue(filterViewModel.savedSum.getValue());
            filterViewModel.age.setValue(filterViewModel.savedAge.getValue());
            // A copy is made so that changing the draft list leaves savedItems untouched until
            // search copies it back.
            filterViewModel.pendingItems = new ArrayList<>(filterViewModel.savedItems);
        }
        if (getContext() != null && getActivity() != null) {
            FragmentActivity activity = getActivity();
            ViewModelFactory viewModelFactory = new ViewModelFactory(getContext().getApplicationContext(), 2);
            ViewModelProvider countryRepository = new ViewModelProvider(activity, viewModelFactory);
            searchViewModel = (OffersViewModel) countryRepository.get(OffersViewModel.class);
            // The bounds and receiving-time choices are recomputed from the current offers each
            // time the view is created. If the context or activity is absent, they keep their
            // previous values, which are null and an empty list at first.
            filterViewModel.minAmount = OfferLists.minAmount(searchViewModel.offers);
            filterViewModel.maxAmount = OfferLists.maxAmount(searchViewModel.offers);
            filterViewModel.minAge = OfferLists.minAge(searchViewModel.offers);
            filterViewModel.maxAge = OfferLists.maxAge(searchViewModel.offers);
            filterViewModel.items = OfferLists.receivingTimes(searchViewModel.offers);
        }
        Context context = getContext();
        remoteConfig = new AppSettingsStore(context, 7);
        // stringResources is built from the new settings store and supplies every translated text
        // below and in FieldObserver.
        stringResources = CountryRepository.getInstance(getContext(), remoteConfig);
        // These three views share this fragment's onClick, which tells them apart by identity.
        binding.sumLayout.setOnClickListener(this);
        binding.ageLayout.setOnClickListener(this);
        binding.searchButton.setOnClickListener(this);
        binding.scrollView.setOnTouchListener(new DialogTouchListener(getDialog(), binding.scrollView, 1));
        if (getContext() != null) {
            getContext().getApplicationContext();
            // The adapter gets the very pendingItems list held by the view model.
            // FilterClickListener clears that list in place rather than replacing it, so this
            // shared reference stays current.
            filterAdapter = new SelectionAdapter(this, new ArrayList<>(), filterViewModel.pendingItems);
            binding.recyclerView.setAdapter(filterAdapter);
            binding.recyclerView.setNestedScrollingEnabled(false);
            SelectionAdapter adapter = filterAdapter;
            List values = filterViewModel.items;
            ArrayList arrayList = adapter.items;
            // The adapter's own items list is refilled in place with the receiving-time choices
            // and then redrawn, instead of being swapped for a new list.
            arrayList.clear();
            arrayList.addAll(values);
            adapter.notifyDataSetChanged();
        }
        // Child pickers report their choices under these keys. Each listener is handed this
        // fragment and receives results only while the fragment is at least started.
        getChildFragmentManager().setFragmentResultListener("SELECT_MAX_AMOUNT_FRAGMENT_RESULT_KEY", this, new MaxAmountResultListener(this));
        getChildFragmentManager().setFragmentResultListener("SELECT_AGE_FRAGMENT_RESULT_KEY", this, new AgeResultListener(this));
        // Clips the content to its outline, so its children are drawn within the background's
        // shape.
        binding.contentLayout.setClipToOutline(true);
        binding.sumLabel.setText(stringResources.translate("sum"));
        binding.ageLabel.setText(stringResources.translate("age"));
        binding.receivingTimeLabel.setText(stringResources.translate("receiving_time"));
        binding.searchButton.setText(stringResources.translate("search"));
        binding.toolbar.title.setText(stringResources.translate("filter"));
        binding.toolbar.textButton.setText(stringResources.translate("clear"));
        // The close and clear buttons share FilterClickListener, told apart by modes 0 and 1.
        binding.toolbar.actionButton.setOnClickListener(new FilterClickListener(this, 0));
        binding.toolbar.backButton.setVisibility(View.GONE);
        binding.toolbar.textButton.setOnClickListener(new FilterClickListener(this, 1));
        String projectSettings = remoteConfig.getProjectSettings();
        try {
            // Expects an object with a "currency" string and an optional
            // "currency_alignment_to_left" boolean. For example,
            // {"currency":"$","currency_alignment_to_left":true} puts "$ " before amounts. A
            // missing currency, a non-boolean alignment or malformed text throws JSONException,
            // which is logged, and any field not yet assigned keeps its earlier value.
            JSONObject json = new JSONObject(projectSettings);
            currencySymbol = json.getString("currency");
            if (json.has("currency_alignment_to_left")) {
                currencyAlignedLeft = json.getBoolean("currency_alignment_to_left");
            } else {
                currencyAlignedLeft = false;
            }
        } catch (JSONException exception) {
            AppLogger.logException(exception, true);
        }
        // Screens at least 480 dp wide get a fixed 400 dp width for the content, footer and
        // button. A 600 dp tablet therefore gets 400 dp panels, while a 411 dp phone keeps the
        // layout's own widths.
        if (AppLogger.screenWidthDp(requireContext()) >= 480.0F) {
            ViewGroup.LayoutParams cl_params = binding.contentLayout.getLayoutParams();
            cl_params.width = AppLogger.dpToPx(requireContext(), 400);
            binding.contentLayout.setLayoutParams(cl_params);
            ViewGroup.LayoutParams fl_params = binding.footerLayout.getLayoutParams();
            fl_params.width = AppLogger.dpToPx(requireContext(), 400);
            binding.footerLayout.setLayoutParams(fl_params);
            ViewGroup.LayoutParams buttonParams = binding.searchButton.getLayoutParams();
            buttonParams.width = AppLogger.dpToPx(requireContext(), 400);
            binding.searchButton.setLayoutParams(buttonParams);
        }
    }

    @Override
    public final void onClick(View view) {
        // Each branch compares identity with a bound view, so only the clicked view's branch runs.
        // This relies on binding being set, which holds while the view exists.
        if (view == binding.sumLayout) {
            AppLogger.hideKeyboard(view);
            // Passes the current draft value, which is null when nothing is chosen, together with
            // the bounds computed in onViewCreated and the currency symbol.
            String selectedAmount = (String) filterViewModel.sum.getValue();
            SelectMaxAmountFragment dialog = SelectMaxAmountFragment.newInstance(
                    selectedAmount,
                    filterViewModel.minAmount,
                    filterViewModel.maxAmount,
                    currencySymbol);
            // The picker is shown in the child fragment manager, where the result listeners
            // registered in onViewCreated are attached.
            if (!dialog.isAdded()) dialog.show(getChildFragmentManager(), null);
        }
        if (view == binding.ageLayout) {
            AppLogger.hideKeyboard(view);
            String selectedAge = (String) filterViewModel.age.getValue();
            SelectMaxAgeFragment dialog = SelectMaxAgeFragment.newInstance(selectedAge,
                    filterViewModel.minAge,
                    filterViewModel.maxAge);
            if (!dialog.isAdded()) dialog.show(getChildFragmentManager(), null);
        }
        if (view == binding.searchButton) {
            AppLogger.hideKeyboard(view);
            // Commits the draft. Sum and age are copied into the saved fields, and the selection
            // is copied into a new list, so later draft edits stay separate from what was
            // committed.
            filterViewModel.savedSum.setValue(filterViewModel.sum.getValue());
            filterViewModel.savedAge.setValue(filterViewModel.age.getValue());
            filterViewModel.savedItems = new ArrayList<>(filterViewModel.pendingItems);
            MaxAmountFilterDialog ownerDialog = new MaxAmountFilterDialog();
            // A new MaxAmountFilterDialog is published on the shared navigation LiveData before
            // dismissing, so whatever observes that field through the activity scope receives it.
            filterViewModel.navigation.setValue(ownerDialog);
            dismiss();
        }
    }
}
