/*
 * Lets the keyboard's Go action on the email field (kind 0) or the phone field (kind 1) submit the
 * form. Both kinds run identical code: they validate the fields and submit only when they pass.
 */
package subscription;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final SubscriptionFragment fragment;
    public EditorActionListener(SubscriptionFragment fragment, int kind) { this.kind = kind; this.fragment = fragment; }
    @Override
    public final boolean onEditorAction(TextView v, int action_id, KeyEvent key_event) {
        switch (kind) {
            case 0: {
                boolean action_performed = false;
                // Go is reported as handled even when validation fails, so the editor does no
                // default action for it. Any other action returns false and is left to the system.
                if (action_id == EditorInfo.IME_ACTION_GO) {
                    SubscriptionFragment frag = this.fragment;
                    if (SubscriptionFragment.validate(frag)) {
                        SubscriptionFragment.submit(frag);
                    }
                    action_performed = true;
                }
                return action_performed;
            }
            default: {
                boolean action_performed = false;
                // Same as kind 0; the phone field reaches this branch with kind 1.
                if (action_id == EditorInfo.IME_ACTION_GO) {
                    SubscriptionFragment frag = this.fragment;
                    if (SubscriptionFragment.validate(frag)) {
                        SubscriptionFragment.submit(frag);
                    }
                    action_performed = true;
                }
                return action_performed;
            }
        }
    }
}
