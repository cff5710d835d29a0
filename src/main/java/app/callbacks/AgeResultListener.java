package app.callbacks;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.filter.FilterFragment;

/**
 * The age picked for the filter (SelectMaxAgeFragment's RESULT_EXTRA_AGE) becomes the
 * filter's working age; "" or the text "any" clears it.
 */
public final class AgeResultListener implements FragmentResultListener {
    public final FilterFragment fragment;

    public AgeResultListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        String age = result.getString("RESULT_EXTRA_AGE", "");
        if (age.isEmpty() || age.equals(fragment.stringResources.translate("any"))) {
            age = null;
        }
        fragment.filterViewModel.age.setValue(age);
    }
}
