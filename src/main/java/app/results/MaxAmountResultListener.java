package app.results;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.filter.FilterFragment;

/**
 * The amount typed or picked in SelectMaxAmountFragment (RESULT_EXTRA_MAX_AMOUNT) becomes the
 * filter's working sum; an empty text clears it.
 */
public final class MaxAmountResultListener implements FragmentResultListener {
    public final FilterFragment fragment;

    public MaxAmountResultListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        String amount = result.getString("RESULT_EXTRA_MAX_AMOUNT", "");
        fragment.filterViewModel.sum.setValue(amount.isEmpty() ? null : amount);
    }
}
