// Stand-in for androidx.core's AccessibilityNodeInfoCompat as the tree uses it: the wrapped node
// (`info`), the setters the Material delegates call, and symbolic action names (private in the
// served library).
package app.accessibility;

import android.content.res.Resources;
import android.view.accessibility.AccessibilityNodeInfo;

public final class NodeInfoWrapper {
    private static final String[] BIT_ACTIONS = {"FOCUS", "CLEAR_FOCUS", "SELECT", "CLEAR_SELECTION",
        "CLICK", "LONG_CLICK", "ACCESSIBILITY_FOCUS", "CLEAR_ACCESSIBILITY_FOCUS",
        "NEXT_AT_MOVEMENT_GRANULARITY", "PREVIOUS_AT_MOVEMENT_GRANULARITY", "NEXT_HTML_ELEMENT",
        "PREVIOUS_HTML_ELEMENT", "SCROLL_FORWARD", "SCROLL_BACKWARD", "COPY", "PASTE", "CUT",
        "SET_SELECTION", "EXPAND", "COLLAPSE", "DISMISS", "SET_TEXT"};
    private static final String ID_PREFIX = "accessibilityAction";

    public final AccessibilityNodeInfo info;

    public NodeInfoWrapper(AccessibilityNodeInfo info) {
        this.info = info;
    }

    public void setCollectionItemInfo(CollectionItem item) {
        info.setCollectionItemInfo(item.info);
    }

    public void setHintText(CharSequence hintText) {
        info.setHintText(hintText);
    }

    public void addAction(int action) {
        info.addAction(action);
    }

    /**
     * "ACTION_CLICK" for 16 and so on: single-bit actions by their bit, the others by the name of
     * their android.R.id (accessibilityActionScrollUp gives ACTION_SCROLL_UP); else "ACTION_UNKNOWN".
     */
    public static String actionName(int action) {
        if (Integer.bitCount(action) == 1 && Integer.numberOfTrailingZeros(action) < BIT_ACTIONS.length) {
            return "ACTION_" + BIT_ACTIONS[Integer.numberOfTrailingZeros(action)];
        }
        try {
            String name = Resources.getSystem().getResourceEntryName(action);
            if (name.startsWith(ID_PREFIX) && name.length() > ID_PREFIX.length()) {
                return "ACTION" + name.substring(ID_PREFIX.length()).replaceAll("([A-Z])", "_$1").toUpperCase();
            }
        } catch (Resources.NotFoundException e) {
            // not a framework id
        }
        return "ACTION_UNKNOWN";
    }
}
