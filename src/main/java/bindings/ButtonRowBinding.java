package bindings;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.veltelin.selberex.ui.components.ButtonBase;

/** A list row that is one button (layouts item_country and item_language). */
public final class ButtonRowBinding {
    public final ConstraintLayout root;
    public final ButtonBase button;

    public ButtonRowBinding(ConstraintLayout root, ButtonBase button) {
        this.root = root;
        this.button = button;
    }
}
