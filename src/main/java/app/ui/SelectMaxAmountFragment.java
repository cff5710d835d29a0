/*
 * Shows a dialog where the user types a maximum amount or sees three suggested values, and returns
 * the typed text to the parent fragment manager. newInstance packs the initial text, bounds and
 * currency symbol into arguments, and onCreate unpacks them. onCreateView builds the binding after
 * checking each required child view, and onViewCreated wires listeners, translated labels and the
 * suggestion list. The binding exists only between onCreateView and onDestroyView, and every click
 * path reads it, including confirm.
 */
package app.ui;

import app.push.AppSettingsStore;
import app.push.CountryRepository;

import app.adapters.SelectionAdapter;

import app.crashlytics.LayoutBinding;

import app.feedback.FeedbackEditorActionListener;

import android.app.Dialog;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.util.Keyboard;
import bindings.LayoutToolbarBinding;
import com.veltelin.selberex.ui.components.EditTextBase;

import app.logging.AppLogger;
import app.common.DialogTouchListener;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Objects;
import app.binding.ViewBindings;
import com.veltelin.selberex.R;

public class SelectMaxAmountFragment extends DialogFragment implements View.OnClickListener {
    public static final String TAG = "app.sample.example | ".concat(SelectMaxAmountFragment.class.getSimpleName());
    /**
     * Boxed bounds read from arguments in onCreate; they remain null when the fragment has no
     * arguments.
     */
    public Integer minPossibleAmount;
    public Integer maxPossibleAmount;
    public String initialAmount;
    public String currencySymbol;

    /**
     * View references created in onCreateView and set to null in onDestroyView; the click handlers
     * and confirm rely on it being non-null between those calls.
     */
    public LayoutBinding binding;

    public SelectionAdapter adapter;

    /**
     * Created in each onViewCreated with the value 7 and passed to CountryRepository.getInstance,
     * whose translate supplies the header title and button text.
     */
    public AppSettingsStore stringHelper;
    public CountryRepository strings;

    /**
     * Static so ButtonClickListener can finish a given fragment: it hides the keyboard if a dialog
     * is shown, reads the input, posts it as a fragment result and then dismisses.
     */
    public static void confirm(SelectMaxAmountFragment fragment) {
        Dialog dialog = fragment.getDialog();
        if(dialog != null) {
            Keyboard.hide(dialog, (ConstraintLayout)(fragment.binding.content));
        }

        Editable text = ((EditTextBase)(fragment.binding.input)).getText();
        // Throws NullPointerException when the field has no text object, so no result is sent in
        // that case.
        Objects.requireNonNull(text);
        String amount = text.toString();
        Bundle result = new Bundle();
        result.putString("RESULT_EXTRA_MAX_AMOUNT", amount);
        // A parent listener must be registered under this key to receive the amount; the value is
        // the raw typed string and is not checked against the bounds.
        fragment.getParentFragmentManager().setFragmentResult("SELECT_MAX_AMOUNT_FRAGMENT_RESULT_KEY", result);
        fragment.dismiss();
    }

    /**
     * minValue and maxValue are unboxed by putInt, so null bounds throw NullPointerException here
     * rather than later.
     */
    public static SelectMaxAmountFragment newInstance(String initialAmount, Integer minValue, Integer maxValue, String currencySymbol) {
        SelectMaxAmountFragment fragment = new SelectMaxAmountFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_INITIAL_MAX_AMOUNT", initialAmount);
        bundle.putInt("EXTRA_MIN_POSSIBLE_MAX_AMOUNT", minValue);
        bundle.putInt("EXTRA_MAX_POSSIBLE_MAX_AMOUNT", maxValue);
        bundle.putString("EXTRA_CURRENCY_SYMBOL", currencySymbol);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override  // androidx.fragment.app.DialogFragment
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is created, so it is applied here in onCreate.
        this.setStyle(DialogFragment.STYLE_NORMAL, R.style.FloatingDialog);
        BaseBundle arguments = this.getArguments();
        if(arguments != null) {
            this.initialAmount = arguments.getString("EXTRA_INITIAL_MAX_AMOUNT");
            // getInt returns 0 for a missing key, so an absent bound becomes 0 rather than null
            // once arguments exist.
            this.minPossibleAmount = arguments.getInt("EXTRA_MIN_POSSIBLE_MAX_AMOUNT");
            this.maxPossibleAmount = arguments.getInt("EXTRA_MAX_POSSIBLE_MAX_AMOUNT");
            this.currencySymbol = arguments.getString("EXTRA_CURRENCY_SYMBOL");
        }
    }

    @Override  // androidx.fragment.app.DialogFragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_select_max_amount, container, false);
        int resId = R.id.binder_view_content;
        // Each required child is looked up in turn, and resId is advanced before each lookup so
        // the exception below names the first missing view; max_amount_row is only checked for
        // presence and is not kept in the binding.
        View binderViewContent = ViewBindings.findChildViewById(rootView, R.id.binder_view_content);
        if(binderViewContent != null) {
            LayoutToolbarBinding contentBinder = LayoutToolbarBinding.bind(binderViewContent);
            resId = R.id.text_field;
            EditTextBase textField = (EditTextBase)ViewBindings.findChildViewById(rootView, R.id.text_field);
            if(textField != null) {
                resId = R.id.recycler_amounts;
                RecyclerView recyclerAmounts = (RecyclerView)ViewBindings.findChildViewById(rootView, R.id.recycler_amounts);
                if(recyclerAmounts != null) {
                    resId = R.id.text_currency;
                    TextView textCurrency = (TextView)ViewBindings.findChildViewById(rootView, R.id.text_currency);
                    if(textCurrency != null) {
                        resId = R.id.max_amount_row;
                        if (ViewBindings.findChildViewById(rootView, R.id.max_amount_row) != null) {
                            resId = R.id.main_content;
                            ConstraintLayout mainContent = (ConstraintLayout)ViewBindings.findChildViewById(rootView, R.id.main_content);
                            if (mainContent != null) {
                                // rootView is cast to ConstraintLayout and fills two positions of
                                // the binding.
                                ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                                binding = new LayoutBinding(rootLayout, contentBinder, textField, recyclerAmounts, textCurrency, mainContent, rootLayout);
                                return rootLayout;
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup fails; getResourceName turns the last resId into its resource
        // name for the message.
        String resName = rootView.getResources().getResourceName(resId);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    @Override  // androidx.fragment.app.DialogFragment
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view hierarchy is no longer referenced from the
        // fragment.
        this.binding = null;
    }

    @Override  // androidx.fragment.app.DialogFragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        AppLogger.log("onViewCreated", TAG);
        this.stringHelper = new AppSettingsStore(getContext(), 7);
        this.strings = CountryRepository.getInstance(getContext(), this.stringHelper);
        ((ConstraintLayout)(this.binding.container)).setOnClickListener(this);
        this.binding.header.title.setText(this.strings.translate("sum"));
        this.binding.header.textButton.setText(this.strings.translate("complete"));
        // actionButton gets kind 0 and dismisses; textButton gets kind 1 and confirms.
        this.binding.header.actionButton.setOnClickListener(new ButtonClickListener(this, 0));
        this.binding.header.textButton.setOnClickListener(new ButtonClickListener(this, 1));
        ((ConstraintLayout)(this.binding.content)).setOnTouchListener(new DialogTouchListener(this.getDialog(), (ConstraintLayout)(this.binding.content), 1));
        ((EditTextBase)(this.binding.input)).setOnEditorActionListener(new FeedbackEditorActionListener(1, this));
        // Pre-fills the input and puts the cursor after the initial text.
        if(this.initialAmount != null) {
            ((EditTextBase)(this.binding.input)).setText(this.initialAmount);
            ((EditTextBase)(this.binding.input)).setSelection(this.initialAmount.length());
        }

        ((TextView)(this.binding.label)).setText(this.currencySymbol);
        if(this.getContext() != null) {
            // The adapter starts with an empty list; its items list is then replaced in place and
            // refreshed with notifyDataSetChanged.
            this.adapter = new SelectionAdapter(this.getContext().getApplicationContext(), this, new ArrayList());
            ((RecyclerView)(this.binding.list)).setAdapter(this.adapter);
            ((RecyclerView)(this.binding.list)).setNestedScrollingEnabled(false);
            // Suggestions are the minimum, the maximum and ten times the minimum, sorted
            // ascending: min 20 and max 1000 give 20, 1000, 200, sorted to 20, 200, 1000.
            // Duplicates are kept, so a minimum of 0 appears twice.
            ArrayList valueList = new ArrayList();
            valueList.add(this.minPossibleAmount);
            valueList.add(this.maxPossibleAmount);
            valueList.add(this.minPossibleAmount * 10);
            valueList.sort(Comparator.naturalOrder());
            ArrayList items = this.adapter.items;
            items.clear();
            items.addAll(valueList);
            this.adapter.notifyDataSetChanged();
        }

        if(this.getDialog() != null) {
            // Passes the dialog window and the root layout to AppLogger.setupWindow; skipped when
            // getDialog is null.
            AppLogger.setupWindow(this.getDialog().getWindow(), (ConstraintLayout)(this.binding.root));
        }

        ((ConstraintLayout)(this.binding.content)).setClipToOutline(true);
        ((EditTextBase)(this.binding.input)).requestFocus();
        // On screens at least 480dp wide, the input and the list get a fixed 400dp width and the
        // list a 6dp start margin; narrower screens keep the widths from the layout.
        if(AppLogger.screenWidthDp(this.requireContext()) >= 480.0f) {
            ViewGroup.LayoutParams minWidthLayoutParams = ((EditTextBase)(this.binding.input)).getLayoutParams();
            minWidthLayoutParams.width = AppLogger.dpToPx(this.requireContext(), 400);
            ((EditTextBase)(this.binding.input)).setLayoutParams(minWidthLayoutParams);
            // The cast is needed because setMarginStart exists only on MarginLayoutParams.
            ViewGroup.MarginLayoutParams maxWidthLayoutParams = (ViewGroup.MarginLayoutParams)(((RecyclerView)(this.binding.list)).getLayoutParams());
            maxWidthLayoutParams.width = AppLogger.dpToPx(this.requireContext(), 400);
            maxWidthLayoutParams.setMarginStart(AppLogger.dpToPx(this.requireContext(), 6));
            ((RecyclerView)(this.binding.list)).setLayoutParams(maxWidthLayoutParams);
        }
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        // The fragment is the click listener only for binding.container, and this check limits
        // dismissal to clicks on that view.
        if(view == ((ConstraintLayout)(this.binding.container))) {
            Dialog dialog = this.getDialog();
            if(dialog != null) {
                Keyboard.hide(dialog, (ConstraintLayout)(this.binding.content));
            }

            this.dismiss();
        }
    }
}
