package app.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import app.util.Keyboard;

/**
 * A touch on a form's background closes the keyboard: kind 0 in an activity's window, kind 1 in a
 * dialog's. The touch goes on to the view as usual.
 */
public final class DialogTouchListener implements View.OnTouchListener {
    private final Object host;
    private final View content;
    private final int kind;

    public DialogTouchListener(Object host, View content, int kind) {
        this.host = host;
        this.content = content;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && host != null) {
            if (kind == 0) {
                Keyboard.hide((Activity) host, content);
            } else {
                Keyboard.hide((Dialog) host, content);
            }
        }
        return false;
    }
}
