/*
 * Runs a three-step application form. It inflates the layout, checks that each required child view
 * exists, and builds the binding before any listener or observer is set up. A view model holds the
 * view state, amount, age, receiving times and error messages, and observers send those values
 * back to the views. Amount and age are chosen in dialogs whose results return through fragment
 * result listeners. The submit button moves the view state from step 1 to step 3, then passes the
 * chosen values to the results screen and closes this one.
 */
package com.veltelin.selberex.ui.activities.application_form;

import app.adapters.SelectionAdapter;

import app.push.AppSettingsStore;
import app.push.CountryRepository;

import androidx.appcompat.app.AppCompatActivity;

import app.telemetry.MultiRoleHandler;

import app.ui.SelectMaxAmountFragment;

import app.ui.handlers.ApplicationFormClickListener;
import app.ui.handlers.ApplicationFormObserver;
import handlers.ApplicationFormViewModel;
import handlers.ApplicationFormViewModelFactory;
import app.ui.handlers.BackPressedCallback;

import app.selberex.wrapper.ViewHolderWrapper;

import app.logging.AppLogger;
import app.common.DialogTouchListener;

import app.dialogs.SelectMaxAgeFragment;

import databinding.ActivityApplicationFormBinding;

import callbacks.SelectionCallback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import bindings.LayoutToolbarBinding;
import com.veltelin.selberex.data.models.MessageModel;
import com.veltelin.selberex.data.models.ReceivingTimeModel;
import com.veltelin.selberex.ui.activities.application_results.ApplicationResultsActivity;
import com.veltelin.selberex.ui.components.ButtonBase;
import com.veltelin.selberex.ui.fragments.messagewidget.MessageWidgetFragment;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import app.binding.ViewBindings;
import com.veltelin.selberex.R;

/**
 * Serves as the single click listener for the continue, sum, age and submit views and tells them
 * apart by identity in onClick.
 */
public class ApplicationFormActivity extends AppCompatActivity implements View.OnClickListener, SelectionCallback
{
    public static final int INITIAL_VALUE = 0;

    /**
     * Assigned in onCreate before anything else reads it, so it is null until then.
     */
    public ActivityApplicationFormBinding binding;
    public ApplicationFormViewModel viewModel;
    public SelectionAdapter adapter;
    /**
     * Read from the project settings JSON; if parsing fails on the first create it stays null and
     * reaches the amount dialog as null.
     */
    public String currency;
    /**
     * Defaults to false and becomes true only when the settings contain the optional alignment key
     * set to true.
     */
    public Boolean currencyAlignedLeft = false;
    public AppSettingsStore appConfig;
    public CountryRepository countryRepository;

    // Looks up a child view of the layout, failing with the resource name when it is absent
    private static View requireView(View root, int id)
    {
        View view = ViewBindings.findChildViewById(root, id);

        if (view == null)
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));

        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Inflated with no parent and not attached; the root gets its parent only when it is set
        // as the content view below.
        View rootView = getLayoutInflater().inflate(R.layout.activity_application_form, null, false);

        LayoutToolbarBinding toolbar = LayoutToolbarBinding.bind(requireView(rootView, R.id.view_62));
        ViewHolderWrapper includedLayout = ViewHolderWrapper.bind(requireView(rootView, R.id.footer_container));
        ButtonBase submitButton = (ButtonBase) requireView(rootView, R.id.submit_button);
        ButtonBase continueButton = (ButtonBase) requireView(rootView, R.id.continue_button);
        CheckBox anyButton = (CheckBox) requireView(rootView, R.id.any_button);
        // Views looked up without keeping the result still fail fast here if the layout lacks
        // them; view_ff is later read back as the message banner's fragment.
        requireView(rootView, R.id.view_ff);
        requireView(rootView, R.id.view_11d);
        requireView(rootView, R.id.view_125);
        NestedScrollView dimOverlay = (NestedScrollView) requireView(rootView, R.id.dim_overlay);
        RecyclerView recyclerView = (RecyclerView) requireView(rootView, R.id.view_1ca);
        TextView ageLabel = (TextView) requireView(rootView, R.id.age_value);
        TextView ageText = (TextView) requireView(rootView, R.id.age_text);
        TextView sumLabel = (TextView) requireView(rootView, R.id.max_amount_value);
        TextView sumText = (TextView) requireView(rootView, R.id.sum_text);
        TextView receivingTimeLabel = (TextView) requireView(rootView, R.id.receiving_time_value);
        requireView(rootView, R.id.view_27a);
        View separator = requireView(rootView, R.id.separator);
        ConstraintLayout root = (ConstraintLayout) rootView;
        ConstraintLayout ageButton = (ConstraintLayout) requireView(rootView, R.id.age_row);
        ConstraintLayout formLayout = (ConstraintLayout) requireView(rootView, R.id.form_layout);
        ConstraintLayout sumButton = (ConstraintLayout) requireView(rootView, R.id.max_amount_row);
        requireView(rootView, R.id.view_2c1);
        requireView(rootView, R.id.view_2c2);
        requireView(rootView, R.id.receiving_time_row);
        ConstraintLayout sumCard = (ConstraintLayout) requireView(rootView, R.id.sum_card);
        ConstraintLayout ageCard = (ConstraintLayout) requireView(rootView, R.id.age_card);
        ConstraintLayout receivingTimeCard = (ConstraintLayout) requireView(rootView, R.id.receiving_time_card);
        requireView(rootView, R.id.view_2d4);
        requireView(rootView, R.id.view_2d5);

        binding = new ActivityApplicationFormBinding(root, toolbar, includedLayout, submitButton, continueButton, anyButton,
                dimOverlay, recyclerView, ageLabel, ageText, sumLabel, sumText, receivingTimeLabel, separator,
                ageButton, formLayout, sumButton, sumCard, ageCard, receivingTimeCard);
        // The binding's root, not a fresh inflation, must be the content view, or the bound views
        // would not be the ones on screen.
        setContentView(root);

        AppLogger.logEvent("onCreate", "app.sample-lender.example | ApplicationFormActivity");

        // ViewModelProvider returns the same view model for this activity across configuration
        // changes, so state survives rotation.
        viewModel = (ApplicationFormViewModel) new ViewModelProvider(this, new ApplicationFormViewModelFactory(getApplicationContext(), 0))
                .get(ApplicationFormViewModel.class);
        // Each observer gets the activity and a different integer, one per LiveData, and is tied
        // to this activity's lifecycle.
        viewModel.viewState.observe(this, new ApplicationFormObserver(this, 0));
        viewModel.amount.observe(this, new ApplicationFormObserver(this, 1));
        viewModel.age.observe(this, new ApplicationFormObserver(this, 2));
        // A failed load's error goes to the message banner of the layout; a new load (null) clears it.
        viewModel.messages.observe(this, message -> {
            MessageWidgetFragment banner = (MessageWidgetFragment) getSupportFragmentManager().findFragmentById(R.id.view_ff);
            if (message == null) {
                // Only the banner entry with this fixed widget id is removed, so other messages in
                // the banner stay.
                banner.removeMessages(java.util.Collections.singletonList("APPLICATION_FORM_MODEL_REQUEST_ERROR_MESSAGE_WIDGET_ID"));
            } else {
                banner.addMessage((MessageModel) message);
            }
        });

        appConfig = new AppSettingsStore(getApplicationContext(), 7);
        countryRepository = CountryRepository.getInstance(getApplicationContext(), appConfig);

        // Leaves the screen unconfigured when the user is sent elsewhere
        if (AppLogger.shouldRedirect(this, CountryRepository.getRedirectUrl(appConfig)))
            return;

        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 0));

        binding.continueButton.setOnClickListener(this);
        binding.sumButton.setOnClickListener(this);
        binding.ageButton.setOnClickListener(this);
        binding.submitButton.setOnClickListener(this);

        binding.dimOverlay.setOnTouchListener(new DialogTouchListener(this, binding.dimOverlay, 0));

        getApplicationContext();

        // The adapter starts with an empty list and is given the view model's receivingTimes, the
        // same list submit reads at step 3.
        adapter = new SelectionAdapter(this, new ArrayList<>(), viewModel.receivingTimes);
        binding.recyclerView.setAdapter(adapter);
        // Turning off nested scrolling keeps the list from taking part in nested scrolling with a
        // scrolling parent.
        binding.recyclerView.setNestedScrollingEnabled(false);

        // The key must match the one the amount dialog sends its result under; the listener is
        // tied to this activity's lifecycle.
        getSupportFragmentManager().setFragmentResultListener(
                "SELECT_MAX_AMOUNT_FRAGMENT_RESULT_KEY", this, new MultiRoleHandler(22, this));

        // Same pattern for the age dialog, under its own result key.
        getSupportFragmentManager().setFragmentResultListener(
                "SELECT_AGE_FRAGMENT_RESULT_KEY", this, new ViewHolderWrapper(22, this));

        // The click listener's integer picks its role: 1 here for the checkbox, 0 for the toolbar
        // back button below.
        binding.allTimesCheckBox.setOnClickListener(new ApplicationFormClickListener(this, 1));

        // Clipping to the outline makes each card's content follow the card's outline shape.
        binding.sumCard.setClipToOutline(true);
        binding.ageCard.setClipToOutline(true);
        binding.receivingTimeCard.setClipToOutline(true);

        // Every label comes from the country repository by key; submit and continue share the same
        // key and so show the same text.
        binding.sumLabel.setText(countryRepository.translate("sum"));
        binding.ageLabel.setText(countryRepository.translate("age"));
        binding.receivingTimeLabel.setText(countryRepository.translate("receiving_time"));
        binding.submitButton.setText(countryRepository.translate("continue_forward"));
        binding.continueButton.setText(countryRepository.translate("continue_forward"));
        binding.allTimesCheckBox.setText(countryRepository.translate("any"));

        binding.toolbar.title.setText(countryRepository.translate("application"));
        binding.toolbar.backButton.setOnClickListener(new ApplicationFormClickListener(this, 0));
        binding.toolbar.actionButton.setVisibility(View.GONE);
        binding.toolbar.textButton.setVisibility(View.GONE);

        String projectSettings = appConfig.getProjectSettings();

        try
        {
            JSONObject jsonObject = new JSONObject(projectSettings);
            // getString throws when "currency" is missing, and control jumps to the catch, which
            // leaves the alignment flag at its previous value.
            currency = jsonObject.getString("currency");

            if (jsonObject.has("currency_alignment_to_left"))
                currencyAlignedLeft = jsonObject.getBoolean("currency_alignment_to_left");
            else
                currencyAlignedLeft = false;
        }
        catch (JSONException exception)
        {
            // A bad settings string is only logged; setup goes on with whatever currency and
            // alignment values were already set.
            AppLogger.logException(exception, true);
        }

        // Limits the form width on wide screens
        if (AppLogger.screenWidthDp(this) >= 480.0F)
        {
            // The sum, age and receiving-time cards and the submit button are each fixed at 400
            // dp; the continue button keeps its layout width.
            ViewGroup.LayoutParams cardParams = binding.sumCard.getLayoutParams();
            cardParams.width = AppLogger.dpToPx(this, 400);
            binding.sumCard.setLayoutParams(cardParams);

            cardParams = binding.ageCard.getLayoutParams();
            cardParams.width = AppLogger.dpToPx(this, 400);
            binding.ageCard.setLayoutParams(cardParams);

            cardParams = binding.receivingTimeCard.getLayoutParams();
            cardParams.width = AppLogger.dpToPx(this, 400);
            binding.receivingTimeCard.setLayoutParams(cardParams);

            cardParams = binding.submitButton.getLayoutParams();
            cardParams.width = AppLogger.dpToPx(this, 400);
            binding.submitButton.setLayoutParams(cardParams);
        }

        // The load starts last, after the observers and the adapter exist, so its results have
        // somewhere to go.
        viewModel.loadData();
    }

    @Override
    public void onClick(View view)
    {
        // The checks are separate ifs, and a view matches at most one of them because each
        // compares against a distinct bound view.
        if (view == binding.continueButton)
        {
            AppLogger.logClick(view);
            // Continue starts the same load that onCreate does.
            viewModel.loadData();
        }

        if (view == binding.sumButton)
        {
            AppLogger.logClick(view);

            String maxAmount = viewModel.amount.getValue();

            // The dialog opens at the current amount, limited by the view model's minimum and
            // maximum sums and labelled with the parsed currency.
            SelectMaxAmountFragment fragment = SelectMaxAmountFragment.newInstance(
                    maxAmount, viewModel.minSum, viewModel.maxSum, currency);

            if (!fragment.isAdded())
                fragment.show(getSupportFragmentManager(), null);
        }

        if (view == binding.ageButton)
        {
            AppLogger.logClick(view);

            String age = viewModel.age.getValue();

            // The age dialog gets the current age and the view model's age bounds; it takes no
            // currency.
            SelectMaxAgeFragment fragment = SelectMaxAgeFragment.newInstance(age, viewModel.minAge, viewModel.maxAge);

            if (!fragment.isAdded())
                fragment.show(getSupportFragmentManager(), null);
        }

        if (view == binding.submitButton)
        {
            AppLogger.logClick(view);

            String state = viewModel.viewState.getValue();
            // Throws NullPointerException if the view state has not been set yet, before the
            // switch can run.
            Objects.requireNonNull(state);
            // Any state other than the three step strings matches no case, so the click does
            // nothing.
            switch (state)
            {
                // Steps 1 and 2 only move the state forward; the screen's change comes from the
                // view-state observer.
                case "VIEW_STATE_STEP_1" -> viewModel.setViewState("VIEW_STATE_STEP_2");
                case "VIEW_STATE_STEP_2" -> viewModel.setViewState("VIEW_STATE_STEP_3");

                case "VIEW_STATE_STEP_3" ->
                {
                    Intent intent = new Intent(this, ApplicationResultsActivity.class);

                    String maxAmount = viewModel.amount.getValue();
                    String age = viewModel.age.getValue();
                    ArrayList<String> receivingTimes = new ArrayList<>();

                    // Each receiving time is reduced to its minutes string for the intent.
                    for (ReceivingTimeModel object : viewModel.receivingTimes)
                        receivingTimes.add(object.getMinutes());

                    intent.putExtra("EXTRA_MAX_AMOUNT", maxAmount);
                    intent.putExtra("EXTRA_AGE", age);
                    // An ArrayList of strings is Serializable, so the list travels as a
                    // serializable extra.
                    intent.putExtra("EXTRA_RECEIVING_TIMES", receivingTimes);

                    startActivity(intent);

                    // Finishing after the start means back from the results screen does not come
                    // back to this form.
                    finish();
                }
            }
        }
    }
}
