/*
 * Handles the editor action key on the email and phone fields of QuataLioFragment by handing the
 * activity and the scroll view to Keyboard.hide.
 */
package quatalio;

import android.view.KeyEvent;
import android.widget.TextView;

import app.util.Keyboard;

public final class KeyboardDoneListener
  implements TextView.OnEditorActionListener
{
  public final int kind;
  public final QuataLioFragment owner;

  public KeyboardDoneListener(QuataLioFragment paramQuataLioFragment, int paramInt)
  {
    kind = paramInt;
    owner = paramQuataLioFragment;
  }
  
  @Override
  public final boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool = false;
    // Both branches are identical: for any kind only action id 6 is consumed and returns true, and
    // any other action returns false so the default handling still runs.
    switch (kind)
    {
    default: 
      if (paramInt == 6)
      {
        QuataLioFragment fragment = owner;
        if (fragment.getActivity() != null) {
          Keyboard.hide(fragment.getActivity(), fragment.binding.scrollView);
        }
        bool = true;
      }
      break;
    case 0: 
      if (paramInt == 6)
      {
        QuataLioFragment fragment = owner;
        if (fragment.getActivity() != null) {
          Keyboard.hide(fragment.getActivity(), fragment.binding.scrollView);
        }
        bool = true;
      }
      break;
    }
    return bool;
  }
}
