/*
 * Bridges the platform's virtual-view accessibility queries to a MultiRoleHandler. Node lookups
 * and focus lookups fetch a NodeInfoWrapper slot from the handler and return its node info, or
 * null when there is no slot. Actions go straight to the handler's handleCommand, whose boolean
 * becomes the result.
 */
package app.accessibility;

import app.telemetry.MultiRoleHandler;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

public class ExploreByTouchNodeProvider extends AccessibilityNodeProvider {
  public final MultiRoleHandler helper;

  public ExploreByTouchNodeProvider(MultiRoleHandler helper) {
    this.helper = helper;
  }

  @Override
  public final AccessibilityNodeInfo createAccessibilityNodeInfo(
      int virtualViewId) {
    NodeInfoWrapper slot =
        helper.peekSlot(virtualViewId);
    if (slot == null) return null;
    return slot.info;
  }

  /**
   * Text search is not supported here; every query returns null.
   */
  @Override
  public final List findAccessibilityNodeInfosByText(String text,
      int virtualViewId) {
        return null;
  }

  @Override
  public final AccessibilityNodeInfo findFocus(int focus) {
    NodeInfoWrapper slot = helper.peekSlotFallback(focus);

    if (slot == null) return null;
    return slot.info;
  }

  @Override
  public final boolean performAction(int virtualViewId, int action,
      Bundle arguments) {
    return helper.handleCommand(virtualViewId, action, arguments);
  }
}
