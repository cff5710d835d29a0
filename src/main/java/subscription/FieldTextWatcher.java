/*
 * Revalidates the form on every edit of the email field (kind 0) or the phone field (kind 1), so
 * the complete button's enabled state follows the current input; the before and after callbacks do
 * nothing.
 */
package subscription;

import android.text.Editable;
import android.text.TextWatcher;

public final class FieldTextWatcher implements TextWatcher {
    public final int kind;
    public final SubscriptionFragment fragment;
    public FieldTextWatcher(SubscriptionFragment fragment, int kind) { this.kind = kind; this.fragment = fragment; }
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (kind) {
            case 0: break;
            case 1: break;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (kind) {
            case 0: {
                // The return value of validate is ignored here; what matters is its side effect of
                // setting buttonEnabled.
                SubscriptionFragment.validate(this.fragment);
            } break;
            default: {
                SubscriptionFragment.validate(this.fragment);
            } break;
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (kind) {
            case 0: break;
            case 1: break;
        }
    }
}
