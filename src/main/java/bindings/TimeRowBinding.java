package bindings;

import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;

/** A receiving-time row of the filter: one checkbox. */
public final class TimeRowBinding {
    public final ConstraintLayout root;
    public final CheckBox checkBox;

    public TimeRowBinding(ConstraintLayout root, CheckBox checkBox) {
        this.root = root;
        this.checkBox = checkBox;
    }
}
