/*
 * Applies QuataLioViewModel LiveData updates to a QuataLioFragment's views, with one instance per
 * stream; kind chooses the stream and the cast applied to each value. Kinds 0 and 3 drive the save
 * button and the loading view, 1 and 2 add and remove message widget entries, and any other kind
 * consumes one-shot events.
 */
package quatalio;

import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.veltelin.selberex.data.models.MessageModel;

import app.logging.AppLogger;
import common.BaseBottomSheet;

import java.util.List;

public final class QuataLioObserver
  implements Observer
{
  public final int kind;
  public final QuataLioFragment owner;

  public QuataLioObserver(QuataLioFragment paramQuataLioFragment, int paramInt)
  {
    kind = paramInt;
    owner = paramQuataLioFragment;
  }
  
  @Override
  public final void onChanged(Object paramObject)
  {
    int i = 1;
    switch (kind)
    {
    case 0:
    {
      String state = (String)paramObject;
      AppLogger.log("viewState: " + state, QuataLioFragment.tag);
      // State strings map to i: clear-account loading 0, normal 1 through the default, save
      // loading 2, and anything else -1, which leaves the views unchanged.
      switch (state)
      {
      case "VIEW_STATE_CLEAR_ACCOUNT_LOADING":
        i = 0;
        break;
      case "VIEW_STATE_NORMAL":
        break;
      case "VIEW_STATE_SAVE_LOADING":
        i = 2;
        break;
      default:
        i = -1;
        break;
      }
      switch (i)
      {
      // Clear-account loading shows the same views as normal, so only save loading hides the
      // button.
      case 0:
        owner.binding.saveButton.setVisibility(View.VISIBLE);
        ((ConstraintLayout)owner.binding.loading.root).setVisibility(View.GONE);
        break;
      case 1:
        owner.binding.saveButton.setVisibility(View.VISIBLE);
        ((ConstraintLayout)owner.binding.loading.root).setVisibility(View.GONE);
        break;
      case 2:
        owner.binding.saveButton.setVisibility(View.INVISIBLE);
        ((ConstraintLayout)owner.binding.loading.root).setVisibility(View.VISIBLE);
        break;
      default:
        break;
      }
      return;
    }
    case 1:
    {
      MessageModel model = (MessageModel)paramObject;
      if (model != null) {
        owner.messageWidget.addMessage(model);
      }
      return;
    }
    case 2:
    {
      // The list is passed whole; before each save the fragment posts its request-error id plus
      // the country widget ids here.
      List list = (List)paramObject;
      owner.messageWidget.removeMessages(list);
      return;
    }
    case 3:
    {
      Boolean enabled = (Boolean)paramObject;
      if (enabled.booleanValue())
      {
        owner.binding.saveButton.setEnabled(true);
        return;
      }
      owner.binding.saveButton.setEnabled(false);
      return;
    }
    default:
    {
      BaseBottomSheet event = (BaseBottomSheet)paramObject;
      // Each event is handled only once per fragment class
      if (!event.isHandledBy(QuataLioFragment.class.toString()))
      {
        // Marking happens before the type check, so events of any other type are also consumed for
        // this class.
        event.markHandledBy(QuataLioFragment.class.toString());
        if (event instanceof SettingsSavedEvent)
        {
          // After the confirmation toast the form is refilled through fillForm, which fires the
          // text watchers again.
          Toast.makeText(owner.getContext(), owner.strings.translate("settings_saved"), 0).show();
          owner.fillForm();
        }
      }
      return;
    }
    }
  }
}
