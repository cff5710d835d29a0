package app.crashlytics;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import bindings.LayoutToolbarBinding;
import com.veltelin.selberex.ui.components.EditTextBase;

/**
 * The views of the maximum-amount picker (layout fragment_select_max_amount). container and root are
 * the full-screen root (a tap on it closes the picker); amountInput is input under
 * the name the suggestion rows use.
 */
public final class LayoutBinding {
    public final ConstraintLayout container;
    public final LayoutToolbarBinding header;
    public final EditTextBase input;
    public final EditTextBase amountInput;
    /** The suggested amounts. */
    public final RecyclerView list;
    /** The currency beside the input. */
    public final TextView label;
    /** The panel that holds the picker. */
    public final ConstraintLayout content;
    public final ConstraintLayout root;

    public LayoutBinding(ConstraintLayout container, LayoutToolbarBinding header, EditTextBase input, RecyclerView list, TextView label,
                         ConstraintLayout content, ConstraintLayout root) {
        this.container = container;
        this.header = header;
        this.input = this.amountInput = input;
        this.list = list;
        this.label = label;
        this.content = content;
        this.root = root;
    }
}
