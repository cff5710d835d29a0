/*
 * Handles the filter dialog's close and clear toolbar buttons, chosen by the mode fixed at
 * construction.
 */
package app.filter;

import android.app.Dialog;
import android.view.View;

import app.util.Keyboard;

public final class FilterClickListener implements View.OnClickListener {
    public final int mode;
    public final FilterFragment owner;

    public FilterClickListener(FilterFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    // Mode 0 closes the dialog, any other mode clears the pending filter.
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                owner.dismiss();
                break;
            default:
                // The keyboard is hidden only while the dialog exists. The clear then resets the
                // draft sum, age and selection, but leaves the saved values, which only search
                // commits.
                Dialog dialog = owner.getDialog();
                if (dialog != null) Keyboard.hide(dialog, owner.binding.scrollView);
                owner.filterViewModel.sum.setValue(null);
                owner.filterViewModel.age.setValue(null);
                // The list is cleared in place because the adapter holds this same list, so the
                // redraw shows no selections.
                owner.filterViewModel.pendingItems.clear();
                owner.filterAdapter.notifyDataSetChanged();
        }
    }
}
