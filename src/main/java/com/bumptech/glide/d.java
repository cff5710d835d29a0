package com.bumptech.glide;

import android.view.View;
import android.view.ViewGroup;

/** App helpers that landed under this name. */
public final class d {
    private d() {
    }

    /**
     * The descendant of rootView with the given id, looked up among rootView's children only (as
     * view binding does); null when rootView has none.
     */
    public static View d(View rootView, int id) {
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
}
