/*
 * Runs a floating age-picker dialog. newInstance packs the initial age and bounds into arguments,
 * and onCreate reads them back. onCreateView binds the toolbar and the number picker, and
 * onViewCreated fills the picker. onClick posts the choice to the parent fragment manager when
 * complete is tapped, and always dismisses. Until complete is tapped, the choice lives only in the
 * picker.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import app.logging.AppLogger;
import app.push.AppSettingsStore;
import app.push.CountryRepository;

import bindings.LayoutToolbarBinding;
import com.veltelin.selberex.R;

/**
 * Picks the borrower's age: "any" or a whole year between the offers' lowest and highest age. On
 * complete the choice goes to SELECT_AGE_FRAGMENT_RESULT_KEY as RESULT_EXTRA_AGE ("" for any);
 * close or a tap beside the panel ends it without a result.
 */
public class SelectMaxAgeFragment extends DialogFragment implements View.OnClickListener {
    /** The bounds used when no offer gives one. */
    public static final int DEFAULT_MIN_AGE = 18;
    public static final int DEFAULT_MAX_AGE = 85;

    public String initialAge;
    public int minAge = DEFAULT_MIN_AGE;
    public int maxAge = DEFAULT_MAX_AGE;
    public LayoutToolbarBinding header;
    public NumberPicker picker;
    public View root;

    public static SelectMaxAgeFragment newInstance(String initialAge, Integer minAge, Integer maxAge) {
        SelectMaxAgeFragment fragment = new SelectMaxAgeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_INITIAL_AGE", initialAge);
        // Null bounds fall back to the defaults here, so the bundle always carries both ints.
        bundle.putInt("EXTRA_MIN_AGE", minAge != null ? minAge : DEFAULT_MIN_AGE);
        bundle.putInt("EXTRA_MAX_AGE", maxAge != null ? maxAge : DEFAULT_MAX_AGE);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FloatingDialog);
        // Without arguments the field defaults stay: ages 18 to 85 and no initial age.
        if (getArguments() != null) {
            initialAge = getArguments().getString("EXTRA_INITIAL_AGE");
            minAge = getArguments().getInt("EXTRA_MIN_AGE", DEFAULT_MIN_AGE);
            // maxAge is raised to minAge when it is lower, so the picker always has at least one
            // age. For example, min 30 and max 20 give the range 30 to 30 and two entries: any and
            // 30.
            maxAge = Math.max(minAge, getArguments().getInt("EXTRA_MAX_AGE", DEFAULT_MAX_AGE));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_select_max_age, container, false);
        header = LayoutToolbarBinding.bind(root.findViewById(R.id.age_picker_toolbar));
        picker = root.findViewById(R.id.age_picker);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        CountryRepository strings = CountryRepository.getInstance(getContext(), new AppSettingsStore(getContext(), 7));
        header.title.setText(strings.translate("age"));
        header.textButton.setText(strings.translate("complete"));
        header.textButton.setOnClickListener(this);
        header.actionButton.setOnClickListener(this);
        // The root is registered too, so a tap that reaches it goes to onClick and dismisses
        // without a result.
        root.setOnClickListener(this);
        // Position 0 is "any", position n the age minAge + n - 1.
        String[] values = new String[maxAge - minAge + 2];
        values[0] = strings.translate("any");
        for (int age = minAge; age <= maxAge; age++) {
            values[age - minAge + 1] = String.valueOf(age);
        }
        picker.setMinValue(0);
        // For the defaults 18 to 85 the array has 85 - 18 + 2 = 69 entries, so positions run from
        // 0 to 68, with 18 at 1 and 85 at 68.
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // Without wrapping, the wheel stops at both ends instead of placing "any" next to the
        // highest age.
        picker.setWrapSelectorWheel(false);
        // The loop starts at position 1, so a saved text equal to the "any" label never counts as
        // a match. An initialAge that is null, empty or outside the range matches no entry and
        // leaves "any" selected.
        int selected = 0;
        for (int n = 1; n < values.length; n++) {
            if (values[n].equals(initialAge)) {
                selected = n;
            }
        }
        picker.setValue(selected);
    }

    @Override
    public void onClick(View view) {
        // Only complete posts a result; close, the root tap and complete all reach dismiss. For
        // example, min 18 and position 5 send "22", while position 0 sends "".
        if (view == header.textButton) {
            AppLogger.logClick(view);
            Bundle result = new Bundle();
            result.putString("RESULT_EXTRA_AGE", picker.getValue() == 0 ? "" : String.valueOf(minAge + picker.getValue() - 1));
            getParentFragmentManager().setFragmentResult("SELECT_AGE_FRAGMENT_RESULT_KEY", result);
        }
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // Nulling the view references after super releases them when the view goes, even though
        // the fragment object may outlive it.
        super.onDestroyView();
        header = null;
        picker = null;
        root = null;
    }
}
