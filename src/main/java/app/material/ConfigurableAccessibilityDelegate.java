/*
 * One accessibility delegate class for several Material views, with kind choosing the behavior and
 * target naming the object it reads: 0 a MaterialButtonToggleGroup, 1 a MaterialCalendar, 2 a
 * CheckableImageButton, 3 a NavigationMenuItemView and 4 a Snackbar. Every node-info branch first
 * lets originalDelegate fill the node and then adds its own data. Kind 2 also marks events as
 * checked, and the default node-info branch advertises the action that performAccessibilityAction
 * carries out as dismiss for kind 4.
 */
package app.material;

import app.accessibility.CollectionItem;
import app.accessibility.NodeInfoWrapper;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import app.view.AccessibilityDelegateBase;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.datepicker.CalendarAccess;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationItemAccess;
import com.google.android.material.internal.NavigationMenuItemView;
import com.veltelin.selberex.R;

public final class ConfigurableAccessibilityDelegate extends AccessibilityDelegateBase
{
    /**
     * Selects the branch in each override, so target must have the type that branch casts to, or a
     * ClassCastException follows.
     */
    public final int kind;
    public final Object target;

    public ConfigurableAccessibilityDelegate(final int kind, final Object target)
    {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onInitializeAccessibilityEvent(final View host, final AccessibilityEvent event)
    {
        switch (this.kind)
        {
            case 2:
                super.onInitializeAccessibilityEvent(host, event);
                // Copies the button's current checked state onto the event, so announcements
                // reflect the toggle.
                event.setChecked(((CheckableImageButton)this.target).isChecked());
                return;
            default:
                super.onInitializeAccessibilityEvent(host, event);
                return;
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(final View view, final NodeInfoWrapper info)
    {
        // info wraps the platform node; some calls go through the wrapper and others go directly
        // to nodeInfo.
        final AccessibilityNodeInfo nodeInfo = info.info;
        final View.AccessibilityDelegate superDelegate = this.originalDelegate;
        switch (this.kind)
        {
            case 0:
                superDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                final MaterialButtonToggleGroup group = (MaterialButtonToggleGroup) this.target;
                int buttonIndex;
                if (view instanceof MaterialButton)
                {
                    buttonIndex = 0;
                    // Scans the group's children in order until it reaches this view, counting the
                    // visible MaterialButtons before it. Example: children [visible button, GONE
                    // button, this view] give buttonIndex 1.
                    for (int index = 0; index < group.getChildCount(); index++)
                    {
                        if (group.getChildAt(index) == view)
                        {
                            final CollectionItem collectionItem = CollectionItem.obtain(((MaterialButton) view).isChecked(), 0, 1, buttonIndex, 1);
                            info.setCollectionItemInfo(collectionItem);
                            return;
                        }

                        // Only visible buttons count towards the position
                        if (group.getChildAt(index) instanceof MaterialButton && group.getChildAt(index).getVisibility() != View.GONE)
                        {
                            buttonIndex++;
                        }
                    }
                }
                // Reached when the view is not found among the group's children, and the position
                // is then reported as -1.
                buttonIndex = -1;

                final CollectionItem collectionItem = CollectionItem.obtain(((MaterialButton) view).isChecked(), 0, 1, buttonIndex, 1);
                info.setCollectionItemInfo(collectionItem);
                break;
            case 1:
                superDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                final MaterialCalendar picker = (MaterialCalendar) this.target;
                // getVisibility() == 0 means View.VISIBLE, so while the day frame shows, the hint
                // offers a switch to year selection, and otherwise a switch to day selection.
                final String content = CalendarAccess.dayFrame(picker).getVisibility() == 0 ? picker.getString(R.string.mtrl_picker_toggle_to_year_selection) : picker.getString(R.string.mtrl_picker_toggle_to_day_selection);
                info.setHintText(content);
                break;
            case 2:
                superDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                final CheckableImageButton button = (CheckableImageButton) this.target;
                nodeInfo.setCheckable(button.isCheckable());
                nodeInfo.setChecked(button.isChecked());
                break;
            case 3:
                superDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                nodeInfo.setCheckable(NavigationItemAccess.isCheckable((NavigationMenuItemView) this.target));
                break;
            default:
                superDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                // Uses the same action id that performAccessibilityAction treats as dismiss for
                // kind 4, and also marks the node dismissable.
                info.addAction(1048576);
                nodeInfo.setDismissable(true);
                break;
        }
    }

    @Override
    public boolean performAccessibilityAction(final View host, final int action, final Bundle args)
    {
        boolean handled;
        switch (this.kind)
        {
            case 4:
                // 1048576 is the dismiss action
                if (action == 1048576)
                {
                    ((BaseTransientBottomBar) (Snackbar) this.target).dismiss();
                    handled = true;
                } else
                {
                    // Any other action goes to the base delegate.
                    handled = super.performAccessibilityAction(host, action, args);
                }
                break;
            default:
                handled = super.performAccessibilityAction(host, action, args);
        }
        return handled;
    }
}
