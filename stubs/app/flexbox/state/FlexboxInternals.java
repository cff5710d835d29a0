// Stand-in for the FlexboxLayoutManager members that AnchorInfo reads and the served library keeps
// private: its layout direction flag and the orientation helper it lays out along.
package app.flexbox.state;

import androidx.recyclerview.widget.OrientationHelper;

import com.google.android.flexbox.FlexboxLayoutManager;

final class FlexboxInternals {
    private FlexboxInternals() {
    }

    static boolean isRtl(FlexboxLayoutManager manager) {
        return (Boolean) read(manager, "mIsRtl");
    }

    /** Null until the manager has laid out. */
    static OrientationHelper orientationHelper(FlexboxLayoutManager manager) {
        return (OrientationHelper) read(manager, "mOrientationHelper");
    }

    private static Object read(FlexboxLayoutManager manager, String field) {
        try {
            java.lang.reflect.Field f = FlexboxLayoutManager.class.getDeclaredField(field);
            f.setAccessible(true);
            return f.get(manager);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
