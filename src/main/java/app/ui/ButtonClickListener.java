/*
 * Handles clicks on the two header buttons of a SelectMaxAmountFragment and picks the action by
 * kind. The dismiss path hides the keyboard first. The confirm path logs the click and defers to
 * the fragment's static confirm, which hides the keyboard and posts the typed amount.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.Keyboard;

import app.logging.AppLogger;

public final class ButtonClickListener implements View.OnClickListener {
    // 0 dismisses the dialog, any other value confirms the entered amount
    public final int kind;

    public final SelectMaxAmountFragment owner;

    public ButtonClickListener(SelectMaxAmountFragment fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch(kind) {
            case 0:
                SelectMaxAmountFragment fragment = owner;
                Dialog dialog = fragment.getDialog();
                // The keyboard is hidden only while a dialog exists; dismiss runs either way.
                if (dialog != null) {
                    Keyboard.hide(dialog, (ConstraintLayout)(fragment.binding.content));
                }

                fragment.dismiss();
                break;
            default:
                AppLogger.logClick(view);
                SelectMaxAmountFragment.confirm(this.owner);
        }
    }
}
