package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Closing the soft keyboard. */
public final class Keyboard {
    private Keyboard() {
    }

    /** Closes the keyboard of a dialog and takes the focus off its fields. */
    public static void hide(Dialog dialog, View content) {
        close(dialog.getContext(), content);
    }

    /** Closes the keyboard of an activity and takes the focus off its fields. */
    public static void hide(Activity activity, View content) {
        close(activity, content);
    }

    private static void close(Context context, View content) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(content.getWindowToken(), 0);
        View focused = content.findFocus();
        if (focused != null) {
            focused.clearFocus();
        }
    }
}
