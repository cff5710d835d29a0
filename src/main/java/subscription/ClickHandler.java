/*
 * Handles clicks for a SubscriptionFragment, with the kind given at construction choosing the
 * behaviour: kind 0 closes the popup, and any other kind runs the same validate-then-submit path
 * as the keyboard's Go action.
 */
package subscription;

import android.app.Dialog;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.Keyboard;

import app.logging.AppLogger;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final SubscriptionFragment fragment;
    public ClickHandler(SubscriptionFragment fragment, int kind) { this.kind = kind; this.fragment = fragment; }
    @Override
    public final void onClick(View v) {
        // The fragment attaches kind 0 to the header close button and kind 1 to the complete
        // button.
        switch (kind) {
            case 0: {
                SubscriptionFragment frag = this.fragment;
                Dialog dialog = frag.getDialog();
                // The keyboard is hidden only while a dialog exists, but dismiss runs either way.
                if (dialog != null) {
                    Keyboard.hide(
                        dialog,
                        (ConstraintLayout) frag.binding.fragmentPopup
                    );
                }
                frag.dismiss();
            } break;
            default: {
                SubscriptionFragment frag;
                AppLogger.logClick(v);
                frag = this.fragment;
                if (SubscriptionFragment.validate(frag)) {
                    SubscriptionFragment.submit(frag);
                }
            } break;
        }
    }
}
