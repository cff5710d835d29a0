/*
 * While enabled and registered with a back dispatcher, it takes each back press so the default
 * back handling does not run; the enabled state comes from the constructor.
 */
package app.ui.callback;

import androidx.activity.OnBackPressedCallback;

/**
 * Back-press callback whose handler does nothing.
 */
public final class NoOpBackCallback extends OnBackPressedCallback {
    public NoOpBackCallback(boolean isEnabled) {
        super(isEnabled);
    }

    @Override
    public final void handleOnBackPressed() {}
}
