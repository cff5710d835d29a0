package app.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.internal.measurement.X1_2;

/**
 * Closes the soft keyboard when the user touches view (a scroll area or a panel), so typing ends
 * where the user taps elsewhere. Mode 0: host is the Activity; otherwise host is the Dialog (none
 * while a dialog fragment shows no dialog). The touch itself goes on to the view.
 */
public final class DialogTouchListener implements View.OnTouchListener {
    public final Object host;
    public final View view;
    public final int mode;

    public DialogTouchListener(Object host, View view, int mode) {
        this.host = host;
        this.view = view;
        this.mode = mode;
    }

    @Override
    public boolean onTouch(View touched, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mode == 0) {
                X1_2.p((Activity) host, view);
            } else if (host != null) {
                X1_2.o((Dialog) host, view);
            }
        }
        return false;
    }
}
