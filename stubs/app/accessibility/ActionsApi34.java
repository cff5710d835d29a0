// Stand-in for androidx.core's API 34 helper that reads the platform's scroll-in-direction action.
package app.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

final class ActionsApi34 {
    private ActionsApi34() {
    }

    static AccessibilityNodeInfo.AccessibilityAction scrollInDirection() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
    }
}
