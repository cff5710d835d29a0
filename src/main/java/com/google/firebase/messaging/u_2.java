package com.google.firebase.messaging;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.offers.OfferLists;
import com.veltelin.selberex.R;
import app.binding.ViewBindings;

/**
 * App view bindings that landed under this name (not a Firebase class). Kind 3 is an information
 * row (e root, s title, i description, t the row that opens the offer); i(View) binds the toolbar
 * layout (e back button, t title, s action button, i text button).
 */
public final class u_2 {
    public final Object e;
    public final Object s;
    public final Object i;
    public final Object t;

    public u_2(ConstraintLayout root, Object s, Object i, Object t, int kind) {
        this.e = root;
        this.s = s;
        this.i = i;
        this.t = t;
    }

    private u_2(Object back, Object title, Object action, Object textButton) {
        this.e = back;
        this.t = title;
        this.s = action;
        this.i = textButton;
    }

    /** Binds the toolbar layout included at view. */
    public static u_2 i(View view) {
        int[] ids = {R.id.toolbar_back, R.id.toolbar_title, R.id.toolbar_action, R.id.toolbar_text_button};
        View[] views = ViewBindings.requireViews(view, ids);
        return new u_2(views[0], views[1], views[2], views[3]);
    }
}
