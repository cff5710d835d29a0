package layouts;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.veltelin.selberex.ui.components.ImageButtonBase;

/** The views of layout fragment_message_widget (MessageWidgetFragment). */
public final class OfferBinding {
    public final ConstraintLayout root;
    /** The rounded banner, clipped to its outline. */
    public final ConstraintLayout clippedContainer;
    public final ImageButtonBase buttonClose;
    public final View boundaryContainer;
    public final TextView text;
    /** The part that slides in from above the top edge and out again. */
    public final ConstraintLayout slidingContainer;
    public final ConstraintLayout rootLayout;

    public OfferBinding(ConstraintLayout root, ConstraintLayout banner, ImageButtonBase buttonClose,
                        View boundaryContainer, TextView text, ConstraintLayout slidingContainer,
                        ConstraintLayout rootLayout) {
        this.root = root;
        this.clippedContainer = banner;
        this.buttonClose = buttonClose;
        this.boundaryContainer = boundaryContainer;
        this.text = text;
        this.slidingContainer = slidingContainer;
        this.rootLayout = rootLayout;
    }
}
