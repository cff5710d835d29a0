/*
 * Turns FeedbackViewModel LiveData updates into view changes on a FeedbackFragment, with kind
 * picking which value it handles to match the order in which onViewCreated subscribes them. Kind 0
 * switches between the normal and loading views, kinds 1 and 2 add to or clear the message widget,
 * kind 3 enables or disables the send button, and any other kind handles one-shot events.
 */
package app.feedback;

import app.logging.AppLogger;
import app.common.BaseBottomSheet;
import details.OfferDetailItem;
import app.selberex.wrapper.ViewHolderWrapper;

import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.veltelin.selberex.data.models.MessageModel;
import com.veltelin.selberex.ui.activities.offers_dashboard.OffersDashboardActivity;
import com.veltelin.selberex.ui.components.ButtonBase;

import java.util.List;

public final class FeedbackObserver implements Observer
{
    public final int kind;
    public final FeedbackFragment owner;

    public FeedbackObserver(final FeedbackFragment owner, final int kind)
    {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(final Object data)
    {
        switch (this.kind)
        {
            case 0:
                final String state = (String) data;
                AppLogger.log("viewState: " + state, FeedbackFragment.TAG);
                // Only these three states change anything; an unknown string leaves the footer and
                // button as they are.
                switch (state)
                {
                    case "VIEW_STATE_CLEAR_ACCOUNT_LOADING":
                    case "VIEW_STATE_NORMAL":
                        ((ConstraintLayout)((ViewHolderWrapper)this.owner.binding.footer).root).setVisibility(View.GONE);
                        ((ButtonBase) this.owner.binding.sendButton).setVisibility(View.VISIBLE);
                        break;

                    // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                    // shift while loading.
                    case "VIEW_STATE_SAVE_LOADING":
                        ((ConstraintLayout)((ViewHolderWrapper)this.owner.binding.footer).root).setVisibility(View.VISIBLE);
                        ((ButtonBase) this.owner.binding.sendButton).setVisibility(View.INVISIBLE);
                        break;
                }
                break;
            case 1:
                final MessageModel message = (MessageModel) data;
                // A null message is skipped.
                if (message != null)
                    this.owner.messageWidget.addMessage(message);
                break;
            case 2:
                final List items = (List) data;
                this.owner.messageWidget.removeMessages(items);
                break;
            case 3:
                final Boolean enabled = (Boolean) data;
                if (enabled)
                    ((ButtonBase) this.owner.binding.sendButton).setEnabled(true);
                else
                    ((ButtonBase) this.owner.binding.sendButton).setEnabled(false);
                break;
            default:
                final BaseBottomSheet event = (BaseBottomSheet) data;
                // Marking the event with this class name stops it from running twice, for example
                // when a recreated view's new observer receives the last event again from
                // LiveData.
                if (!event.isHandledBy(FeedbackFragment.class.toString()))
                {
                    event.markHandledBy(FeedbackFragment.class.toString());
                    // Events of any other type are only marked as handled.
                    if (event instanceof FeedbackThanksEvent)
                    {
                        Toast.makeText(this.owner.getContext(), this.owner.localizer.translate("thank_you_for_the_feedback"), Toast.LENGTH_SHORT).show();
                        // After thanking the user, the observer replaces page 2 of the dashboard
                        // pager with an OfferDetailItem fragment.
                        OffersDashboardActivity.pagerAdapter.replaceFragment(2, new OfferDetailItem());
                    }
                }
                break;
        }
    }
}
