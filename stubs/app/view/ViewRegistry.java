// Stand-in for the static view map of androidx.core's ViewCompat, left behind by inlining.
package app.view;

import java.util.WeakHashMap;

public final class ViewRegistry {
    public static final WeakHashMap views = new WeakHashMap();

    private ViewRegistry() {
    }
}
