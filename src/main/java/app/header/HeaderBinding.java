package app.header;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.veltelin.selberex.R;
import com.veltelin.selberex.ui.components.ImageButtonBase;

/**
 * The page header include (layout view_header): title, list-type and action (filter) buttons with
 * the filter marker, and a back button that only sub-pages show.
 */
public final class HeaderBinding {
    public final ConstraintLayout root;
    public final TextView titleText;
    /** The same view as titleText, under the name the feedback page uses. */
    public final TextView titleView;
    public final ImageButtonBase typeButton;
    public final ImageButtonBase actionButton;
    public final ImageButtonBase backButton;
    public final ConstraintLayout actionsLayout;
    public final View filterIndicator;

    private HeaderBinding(ConstraintLayout root) {
        this.root = root;
        this.titleText = this.titleView = root.findViewById(R.id.header_title);
        this.typeButton = root.findViewById(R.id.header_type_button);
        this.actionButton = root.findViewById(R.id.header_action_button);
        this.backButton = root.findViewById(R.id.header_back_button);
        this.actionsLayout = root.findViewById(R.id.header_actions);
        this.filterIndicator = root.findViewById(R.id.header_filter_indicator);
    }

    public static HeaderBinding bind(View view) {
        return new HeaderBinding((ConstraintLayout) view);
    }
}
