/*
 * Handles clicks on the application form: one instance either sends a tap through the activity's
 * back-press dispatcher or, when the all-times box is checked, empties the chosen receiving times.
 */
package app.ui.handlers;

import app.logging.AppLogger;

import android.view.View;

import com.veltelin.selberex.ui.activities.application_form.ApplicationFormActivity;

public final class ApplicationFormClickListener implements View.OnClickListener {
    public final int type;
    public final ApplicationFormActivity activity;

    public ApplicationFormClickListener(ApplicationFormActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 is the back button; every other type acts as the all-times checkbox handler.
        switch (this.type) {
            case 0:
                AppLogger.logClick(view);
                ApplicationFormActivity applicationFormActivity = activity;
                applicationFormActivity.getOnBackPressedDispatcher().onBackPressed();
                break;

            default:
                ApplicationFormActivity activity = this.activity;
                // Unchecking changes nothing; after a clear the adapter must be notified so its
                // rows match the emptied list.
                if (activity.binding.allTimesCheckBox.isChecked()) {
                    activity.viewModel.receivingTimes.clear();
                    activity.adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
