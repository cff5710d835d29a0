package com.google.firebase.messaging;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.veltelin.selberex.R;
import com.veltelin.selberex.ui.components.ButtonBase;
import com.veltelin.selberex.ui.components.ImageButtonBase;

/**
 * The app's dialog toolbar include (layout view_toolbar; not a Firebase class, the name is the
 * one the screens use): t the title, i the text button (clear, complete), s close, e back. The
 * field names are the ones the filter, the amount picker and the application form read.
 */
public final class u_2 {
    public final ConstraintLayout root;
    public final TextView t;
    public final ButtonBase i;
    public final ImageButtonBase s;
    public final ImageButtonBase e;

    private u_2(ConstraintLayout root) {
        this.root = root;
        this.t = root.findViewById(R.id.toolbar_title);
        this.i = root.findViewById(R.id.toolbar_text_button);
        this.s = root.findViewById(R.id.toolbar_close_button);
        this.e = root.findViewById(R.id.toolbar_back_button);
    }

    /** Binds the toolbar include found at view. */
    public static u_2 i(View view) {
        return new u_2((ConstraintLayout) view);
    }
}
