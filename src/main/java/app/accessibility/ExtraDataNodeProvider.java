/*
 * The same provider as its parent, except the extra-data hook has an empty body, so requested
 * extra-data keys leave the node info unchanged.
 */
package app.accessibility;

import app.telemetry.MultiRoleHandler;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

public final class ExtraDataNodeProvider extends ExploreByTouchNodeProvider {
  public ExtraDataNodeProvider(MultiRoleHandler helper) {
    super(helper);
  }

  @Override
  public final void addExtraDataToAccessibilityNodeInfo(int virtualViewId,
      AccessibilityNodeInfo info, String extraDataKey, Bundle arguments) {
    // No extra data is added.
  }
}
