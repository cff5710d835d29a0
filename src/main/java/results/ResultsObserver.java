/*
 * Pushes the results screen's LiveData values onto its views: one observer class serves every
 * value, and the kind fixed at construction picks which views a value updates. Each change reads
 * the activity's binding, adapter and message widget afresh, so the binding and adapter must exist
 * before the first value arrives.
 */
package results;

import android.view.View;

import androidx.lifecycle.Observer;

import com.veltelin.selberex.data.models.MessageModel;
import com.veltelin.selberex.ui.activities.application_results.ApplicationResultsActivity;

import java.util.ArrayList;

/**
 * The results screen's observers, one kind per value: 0 the offers, 1 the offers state, 2 the
 * information text, 3 and 4 the warning texts, 5 and 6 the Swedish and Dutch warning, 7 the view
 * state, 8 the request error message (null, at a new load, clears it).
 */
public final class ResultsObserver implements Observer<Object> {
    private final ApplicationResultsActivity activity;
    /**
     * Any kind outside 0 to 7 falls to the default branch.
     */
    private final int kind;

    public ResultsObserver(ApplicationResultsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0:
                // Refills the adapter's own list in place; the value must be a non-null ArrayList.
                ArrayList offers = activity.offersAdapter.offers;
                offers.clear();
                offers.addAll((ArrayList) value);
                activity.offersAdapter.notifyDataSetChanged();
                return;
            case 1:
                // Only the exact no-results string hides the list; any other value, null included,
                // shows it.
                boolean none = "OFFERS_STATE_NO_RESULTS".equals(value);
                activity.binding.noOffersText.setVisibility(none ? View.VISIBLE : View.GONE);
                activity.binding.offersList.setVisibility(none ? View.GONE : View.VISIBLE);
                return;
            case 2:
                activity.binding.infoText.setText((String) value);
                activity.binding.infoText.setVisibility(value == null ? View.GONE : View.VISIBLE);
                return;
            case 3:
                activity.binding.warningTitle.setText((String) value);
                return;
            case 4:
                activity.binding.warningText.setText((String) value);
                return;
            case 5:
            case 6:
                // False or null leaves the message layout's visibility unchanged.
                if (Boolean.TRUE.equals(value)) {
                    activity.binding.messageLayout.setVisibility(View.VISIBLE);
                }
                return;
            case 7:
                ((View) activity.binding.header.root).setVisibility("VIEW_STATE_LOADING".equals(value) ? View.VISIBLE : View.GONE);
                activity.binding.resultsLayout.setVisibility("VIEW_STATE_NORMAL".equals(value) ? View.VISIBLE : View.GONE);
                activity.binding.actionButton.setVisibility("VIEW_STATE_RETRY".equals(value) ? View.VISIBLE : View.GONE);
                return;
            default:
                // Without a message widget, error messages are dropped.
                if (activity.messageWidget == null) {
                    return;
                }
                // Null removes the message by its widget id; any other value must be a
                // MessageModel.
                if (value == null) {
                    activity.messageWidget.removeMessages(java.util.Collections.singletonList("APPLICATION_RESULTS_VIEW_MODEL_REQUEST_ERROR_MESSAGE_WIDGET_ID"));
                } else {
                    activity.messageWidget.addMessage((MessageModel) value);
                }
        }
    }
}
