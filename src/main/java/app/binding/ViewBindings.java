package app.binding;

import android.view.View;
import android.view.ViewGroup;

/** Looks up the views that the app's layout bindings hold. */
public final class ViewBindings {
    private ViewBindings() {}

    /**
     * The descendant of rootView with the given id, looked up among rootView's children only (as
     * view binding does); null when rootView has none.
     */
    public static View findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** The views with these ids under rootView, as findChildViewById finds them; a missing one throws. */
    public static View[] requireViews(View rootView, int... ids) {
        View[] views = new View[ids.length];
        for (int n = 0; n < ids.length; n++) {
            views[n] = findChildViewById(rootView, ids[n]);
            if (views[n] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(ids[n])));
            }
        }
        return views;
    }
}
