package bindings;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** An information row of the country list: title, description and the row that opens the offer. */
public final class InformationRowBinding {
    public final ConstraintLayout root;
    public final TextView title;
    public final TextView description;
    public final ConstraintLayout row;

    public InformationRowBinding(ConstraintLayout root, TextView title, TextView description, ConstraintLayout row) {
        this.root = root;
        this.title = title;
        this.description = description;
        this.row = row;
    }
}
