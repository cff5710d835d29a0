// Stand-in for androidx.core's CollectionItemInfoCompat, with the selected flag first as the tree
// passes it.
package app.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionItem {
    public final AccessibilityNodeInfo.CollectionItemInfo info;

    private CollectionItem(AccessibilityNodeInfo.CollectionItemInfo info) {
        this.info = info;
    }

    public static CollectionItem obtain(boolean selected, int rowIndex, int rowSpan, int columnIndex, int columnSpan) {
        return new CollectionItem(AccessibilityNodeInfo.CollectionItemInfo.obtain(
                rowIndex, rowSpan, columnIndex, columnSpan, false, selected));
    }
}
