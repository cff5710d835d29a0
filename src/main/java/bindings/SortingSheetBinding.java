package bindings;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The views of the sorting sheet that its callers use. */
public final class SortingSheetBinding {
    public final ConstraintLayout rootLayout;

    public SortingSheetBinding(ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }
}
