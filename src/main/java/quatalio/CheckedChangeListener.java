/*
 * Routes checkbox changes on the subscription form back to QuataLioFragment, which re-evaluates
 * the push requirement warning.
 */
package quatalio;

import android.widget.CompoundButton;

public final class CheckedChangeListener
  implements CompoundButton.OnCheckedChangeListener
{
  public final int kind;
  public final QuataLioFragment owner;

  public CheckedChangeListener(QuataLioFragment paramQuataLioFragment, int paramInt)
  {
    kind = paramInt;
    owner = paramQuataLioFragment;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    QuataLioFragment fragment = owner;
    // Every kind, 0 and any other, takes the same path, so the kind value does not change the
    // result.
    switch (kind)
    {
    case 0:
      fragment.updatePushWarning();
      return;
    default: 
      fragment.updatePushWarning();
      return;
    }
  }
}
