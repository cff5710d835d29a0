package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** App helpers that landed under this name: closing the soft keyboard. */
public final class X1_2 {
    private X1_2() {
    }

    /** Closes the keyboard of a dialog and takes the focus off its fields. */
    public static void o(Dialog dialog, View content) {
        hide(dialog.getContext(), content);
    }

    /** Closes the keyboard of an activity and takes the focus off its fields. */
    public static void p(Activity activity, View content) {
        hide(activity, content);
    }

    private static void hide(Context context, View content) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(content.getWindowToken(), 0);
        View focused = content.findFocus();
        if (focused != null) {
            focused.clearFocus();
        }
    }
}
