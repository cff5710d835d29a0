/*
 * Holds the row's root and button exactly as the caller passes them; nothing is looked up here.
 */
package binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.veltelin.selberex.ui.components.ButtonBase;

/** The amount-button row's view binding (layout item_amount_button). */
public final class ButtonItemBinding {
    public final ConstraintLayout root;
    public final ButtonBase button;

    public ButtonItemBinding(ConstraintLayout root, ButtonBase button) {
        this.root = root;
        this.button = button;
    }
}
