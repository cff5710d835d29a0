/*
 * A text field that drops its focus when the back key is released before the input method sees it,
 * then passes the event on as usual.
 */
package com.veltelin.selberex.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextBase extends AppCompatEditText {
    public EditTextBase(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Drop focus when the keyboard is dismissed with the back key
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // Turning focusability off clears the current focus; restoring both flags lets a later
            // tap focus the field again.
            setFocusable(false);
            setFocusable(true);
            setFocusableInTouchMode(true);
        }

        return super.onKeyPreIme(keyCode, event);
    }
}
