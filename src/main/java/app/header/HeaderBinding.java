/*
 * Binds the shared header layout: it looks up its six views with ViewBindings.requireViews and
 * casts each one to its field's type. The private constructor reads the views by index, so it
 * depends on bind passing the ids in the same order.
 */
package app.header;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.veltelin.selberex.R;
import com.veltelin.selberex.ui.components.ImageButtonBase;
import app.binding.ViewBindings;

/** The screen header (layout layout_header): back, title, list-type button and the action with its filter mark. */
public final class HeaderBinding {
    public final ConstraintLayout root;
    public final ImageButtonBase backButton;
    public final TextView titleText;
    public final ImageButtonBase typeButton;
    public final ConstraintLayout actionsLayout;
    public final ImageButtonBase actionButton;
    public final View filterIndicator;

    private HeaderBinding(View root, View[] views) {
        this.root = (ConstraintLayout) root;
        this.backButton = (ImageButtonBase) views[0];
        this.titleText = (TextView) views[1];
        this.typeButton = (ImageButtonBase) views[2];
        this.actionsLayout = (ConstraintLayout) views[3];
        this.actionButton = (ImageButtonBase) views[4];
        this.filterIndicator = views[5];
    }

    public static HeaderBinding bind(View view) {
        // The order here must match the indexes the constructor reads. A missing id throws
        // NullPointerException naming the resource. A view of another class throws
        // ClassCastException in the constructor.
        int[] ids = {R.id.header_back, R.id.header_title, R.id.header_type, R.id.header_actions, R.id.header_action,
                R.id.header_filter_indicator};
        // The ids are searched only among the children of view, so view must be the header's own
        // root.
        View[] views = ViewBindings.requireViews(view, ids);
        return new HeaderBinding(view, views);
    }
}
