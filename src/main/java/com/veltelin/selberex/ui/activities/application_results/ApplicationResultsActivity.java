/*
 * Shows the offers result screen. onCreate inflates the layout, checks that each required view
 * exists and throws with the name of the first absent one, then copies the found views into a
 * ResultsBinding. After that it sets up an OffersViewModel and gives each of its LiveData fields a
 * ResultsObserver bound to this activity. Translated texts come from a CountryRepository. Intent
 * extras and the stored country are copied onto the view model before loadResults is called, and
 * the continue button calls loadResults again. The binding field is assigned before any observer
 * or listener is registered.
 */
package com.veltelin.selberex.ui.activities.application_results;

import app.adapters.OffersAdapter;
import androidx.appcompat.app.AppCompatActivity;
import app.push.AppSettingsStore;
import app.push.CountryRepository;
import app.push.ViewClickDispatcher;
import app.viewmodel.OffersViewModelFactory;
import app.selberex.wrapper.ViewHolderWrapper;

import app.header.HeaderBinding;

import bindings.ResultsBinding;

import app.results.OffersViewModel;
import results.ResultsObserver;

import app.logging.AppLogger;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.offers.OfferActions;
import com.veltelin.selberex.R;
import com.veltelin.selberex.ui.components.ButtonBase;
import com.veltelin.selberex.ui.components.ImageButtonBase;
import com.veltelin.selberex.ui.fragments.messagewidget.MessageWidgetFragment;

import java.util.ArrayList;
import app.binding.ViewBindings;

/**
 * Acts as its own click listener; onClick reacts only to the continue button held in binding.
 */
public class ApplicationResultsActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE;
    public ResultsBinding binding;
    public MessageWidgetFragment messageWidget;
    public OffersViewModel viewModel;
    public AppSettingsStore settingsStore;
    /**
     * Both repositories come from the same settings store: localizer, from getInstance, supplies
     * every translated string, while localeInfo, from fromStore, supplies the countryId and is
     * handed to the redirect check.
     */
    public CountryRepository localizer;
    public CountryRepository localeInfo;
    public OffersAdapter offersAdapter;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and without attaching; the root must be a ConstraintLayout
        // because it is later cast to one and passed to setContentView.
        View root = getLayoutInflater().inflate(R.layout.activity_application_results, null, false);
        // Id of the first required view that is missing from the layout.
        int missingId = R.id.binder_view_content;
        // When this first lookup fails, missingId still holds its initial value, so the exception
        // names binder_view_content.
        View toolbarView = ViewBindings.findChildViewById(root, R.id.binder_view_content);
        if (toolbarView != null) {
            HeaderBinding toolbar = HeaderBinding.bind(toolbarView);
            View headerView = ViewBindings.findChildViewById(root, R.id.footer_container);
            if (headerView != null) {
                ViewHolderWrapper header = ViewHolderWrapper.bind(headerView);
                // Most steps set missingId before their lookup, so a null result falls through the
                // nesting to the final throw, which then names that id.
                missingId = R.id.continue_button;
                ButtonBase actionButton = (ButtonBase) ViewBindings.findChildViewById(root, R.id.continue_button);
                if (actionButton != null) {
                    missingId = R.id.view_ff;
                    // The fragment container and several other views below are only checked for
                    // presence and are not stored in the binding.
                    if ((FragmentContainerView) ViewBindings.findChildViewById(root, R.id.view_ff) != null) {
                        missingId = R.id.image_view;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, R.id.image_view);
                        if (imageView != null) {
                            missingId = R.id.view_12b;
                            if ((ImageView) ViewBindings.findChildViewById(root, R.id.view_12b) != null) {
                                missingId = R.id.dim_overlay;
                                NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(root, R.id.dim_overlay);
                                if (scrollView != null) {
                                    missingId = R.id.recycler_view;
                                    RecyclerView offersList = (RecyclerView) ViewBindings.findChildViewById(root, R.id.recycler_view);
                                    if (offersList != null) {
                                        missingId = R.id.no_offers_text;
                                        TextView noOffersText = (TextView) ViewBindings.findChildViewById(root, R.id.no_offers_text);
                                        if (noOffersText != null) {
                                            missingId = R.id.text_view;
                                            TextView infoText = (TextView) ViewBindings.findChildViewById(root, R.id.text_view);
                                            if (infoText != null) {
                                                missingId = R.id.text_view4;
                                                TextView warningText = (TextView) ViewBindings.findChildViewById(root, R.id.text_view4);
                                                if (warningText != null) {
                                                    missingId = R.id.text_view5;
                                                    TextView warningTitle = (TextView) ViewBindings.findChildViewById(root, R.id.text_view5);
                                                    if (warningTitle != null) {
                                                        // Cast without a check; a layout whose root is
                                                        // another type fails here with a ClassCastException
                                                        // instead of the missing-view error.
                                                        ConstraintLayout rootLayout = (ConstraintLayout) root;
                                                        // Here missingId is not set before the lookup; the
                                                        // else branch below assigns view_2a9 instead, and
                                                        // view_2b2 and view_2d2 are handled the same way.
                                                        if ((ConstraintLayout) ViewBindings.findChildViewById(root, R.id.view_2a9) != null) {
                                                            ConstraintLayout resultsLayout = (ConstraintLayout) ViewBindings.findChildViewById(root,
                                                                    R.id.view_2b2);
                                                            if (resultsLayout != null) {
                                                                missingId = R.id.view_2bf;
                                                                if ((ConstraintLayout) ViewBindings.findChildViewById(root, R.id.view_2bf) != null) {
                                                                    missingId = R.id.loading_container;
                                                                    if ((ConstraintLayout) ViewBindings.findChildViewById(root, R.id.loading_container) != null) {
                                                                        ConstraintLayout messageLayout = (ConstraintLayout) ViewBindings.findChildViewById(root,
                                                                                R.id.view_2d2);
                                                                        if (messageLayout != null) {
                                                                            // Reached only when every lookup succeeded, so each
                                                                            // binding field assigned below is non-null.
                                                                            ResultsBinding resultsBinding = new ResultsBinding();
                                                                            resultsBinding.toolbar = toolbar;
                                                                            resultsBinding.header = header;
                                                                            resultsBinding.actionButton = actionButton;
                                                                            resultsBinding.imageView = imageView;
                                                                            resultsBinding.scrollView = scrollView;
                                                                            resultsBinding.offersList = offersList;
                                                                            resultsBinding.noOffersText = noOffersText;
                                                                            resultsBinding.infoText = infoText;
                                                                            resultsBinding.warningText = warningText;
                                                                            resultsBinding.warningTitle = warningTitle;
                                                                            resultsBinding.resultsLayout = resultsLayout;
                                                                            resultsBinding.messageLayout = messageLayout;
                                                                            binding = resultsBinding;
                                                                            setContentView(rootLayout);
                                                                            AppLogger.logEvent("onCreate",
                                                                                    "app.lender.example | ApplicationResultsActivity");
                                                                            // Initialize Viewmodel.
                                                                            viewModel = (OffersViewModel) new ViewModelProvider(this,
                                                                                    new OffersViewModelFactory(getApplicationContext(), 1))
                                                                                    .get(OffersViewModel.class);
                                                                            // Each LiveData gets its own ResultsObserver, built
                                                                            // with this activity and a distinct index from 0 to
                                                                            // 8. With this activity as lifecycle owner, updates
                                                                            // arrive only while it is at least started, and the
                                                                            // observers are removed when it is destroyed.
                                                                            viewModel.offers.observe(this, new ResultsObserver(this, 0));
                                                                            viewModel.offersState.observe(this, new ResultsObserver(this, 1));
                                                                            viewModel.headerTitle.observe(this, new ResultsObserver(this, 2));
                                                                            viewModel.warningTitle.observe(this, new ResultsObserver(this, 3));
                                                                            viewModel.warningDescription.observe(this, new ResultsObserver(this, 4));
                                                                            viewModel.seSelected.observe(this, new ResultsObserver(this, 5));
                                                                            viewModel.nlSelected.observe(this, new ResultsObserver(this, 6));
                                                                            viewModel.viewState.observe(this, new ResultsObserver(this, 7));
                                                                            viewModel.messages.observe(this, new ResultsObserver(this, 8));
                                                                            // findFragmentById returns null when no fragment is
                                                                            // attached to the view_ff container, so
                                                                            // messageWidget may be null.
                                                                            this.messageWidget = (MessageWidgetFragment) getSupportFragmentManager().findFragmentById(R.id.view_ff);
                                                                            // Initialize dependencies.
                                                                            this.settingsStore = new AppSettingsStore(getApplicationContext(), 7);
                                                                            this.localizer = CountryRepository.getInstance(getApplicationContext(), settingsStore);
                                                                            this.localeInfo = CountryRepository.fromStore(settingsStore);
                                                                            // When redirectIfNeeded reports true, onCreate stops
                                                                            // here: the observers above stay registered, but the
                                                                            // extras, listeners, adapter and texts below are
                                                                            // never set and loadResults is not called.
                                                                            if (AppLogger.redirectIfNeeded(this, localeInfo)) {
                                                                                return;
                                                                            }
                                                                            Bundle extras = this.getIntent().getExtras();
                                                                            // Bundle getters return null for absent keys, so any
                                                                            // of these three view model fields can end up null
                                                                            // even when extras exist.
                                                                            if (extras != null) {
                                                                                viewModel.maxAmount = extras.getString("EXTRA_MAX_AMOUNT");
                                                                                viewModel.age = extras.getString("EXTRA_AGE");
                                                                                viewModel.receivingTimes = extras.getStringArrayList("EXTRA_RECEIVING_TIMES");
                                                                            }

                                                                            ((ButtonBase) binding.actionButton).setOnClickListener(this);

                                                                            ((TextView) ((HeaderBinding) binding.toolbar).titleText).setText(
                                                                                    localizer.translate("offers"));

                                                                            ImageButtonBase backButton = (ImageButtonBase) ((HeaderBinding) binding.toolbar).backButton;
                                                                            // Back taps go through a ViewClickDispatcher created
                                                                            // with index 1 and this activity.
                                                                            backButton.setOnClickListener(new ViewClickDispatcher(1, this));

                                                                            ImageButtonBase closeButton = (ImageButtonBase) ((HeaderBinding) binding.toolbar).actionButton;
                                                                            // The toolbar's second button is hidden on this
                                                                            // screen and gets no listener here.
                                                                            closeButton.setVisibility(View.GONE);

                                                                            // The adapter starts with an empty list, so the list
                                                                            // shows nothing until data is handed to the adapter.
                                                                            offersAdapter = new OffersAdapter(
                                                                                    getApplicationContext(),
                                                                                    this,
                                                                                    new ArrayList<>(),
                                                                                    null);
                                                                            ((RecyclerView) binding.offersList).setAdapter(offersAdapter);
                                                                            ((RecyclerView) binding.offersList).setNestedScrollingEnabled(false);
                                                                            OfferActions.setUpList(getApplicationContext(), (RecyclerView) binding.offersList);

                                                                            offersAdapter.loadHighlightedOffersConfig();

                                                                            ((TextView) binding.noOffersText).setText(localizer.translate("application_no_offers_found"));
                                                                            ((TextView) binding.warningTitle).setText(localizer.translate("high_percentage_warning_title"));
                                                                            ((TextView) binding.warningText).setText(localizer.translate("high_percentage_warning_description"));
                                                                            ((ButtonBase) binding.actionButton).setText(
                                                                                    localizer.translate("continue_forward"));

                                                                            // countryId is matched case-sensitively against "se"
                                                                            // and "nl". At most one flag is set, any other
                                                                            // country leaves both untouched, and a null
                                                                            // countryId would throw here.
                                                                            if (localeInfo.countryId.equals("se")) {
                                                                                viewModel.seSelected.setValue(true);
                                                                            }
                                                                            if (localeInfo.countryId.equals("nl")) {
                                                                                viewModel.nlSelected.setValue(true);
                                                                            }
                                                                            // Results are requested only after the extras and
                                                                            // country flags have been placed on the view model.
                                                                            viewModel.loadResults();
                                                                            // This return is the only successful exit; every
                                                                            // other path reaches the throw below.
                                                                            return;
                                                                        }
                                                                        missingId = R.id.view_2d2;
                                                                    }
                                                                }
                                                            } else {
                                                                missingId = R.id.view_2b2;
                                                            }
                                                        } else {
                                                            missingId = R.id.view_2a9;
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
            } else {
                // With headerView missing, missingId changes from binder_view_content to
                // footer_container.
                missingId = R.id.footer_container;
            }
        }
        // getResourceName turns the integer id into its full package:type/name form, so a missing
        // recycler_view, for example, is reported under that resource name.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onClick(View v) {
        // Identity comparison: only the continue button from the binding triggers a reload, and
        // any other view passed in is ignored.
        if (v == (ButtonBase) binding.actionButton) {
            AppLogger.logClick(v);
            // Same call as at the end of onCreate, so each tap requests the results again.
            viewModel.loadResults();
        }
    }
}
