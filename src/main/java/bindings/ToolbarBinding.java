package bindings;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.veltelin.selberex.ui.components.ButtonBase;

/** The dashboard toolbar's view binding (layout fragment_toolbar): its two logos and the credit button. */
public final class ToolbarBinding {
    public final ConstraintLayout root;
    public final ButtonBase creditButton;
    public final ImageView firstImage;
    public final ImageView secondImage;

    public ToolbarBinding(ConstraintLayout root, ButtonBase creditButton, ImageView firstImage, ImageView secondImage) {
        this.root = root;
        this.creditButton = creditButton;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }
}
