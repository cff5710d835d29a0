/*
 * bind looks up the popup header's three views by id under the given view. It hands them, in id
 * order, to the private constructor, which casts each one to its widget type.
 */
package bindings;

import android.view.View;
import android.widget.TextView;

import com.veltelin.selberex.R;
import com.veltelin.selberex.ui.components.ButtonBase;
import com.veltelin.selberex.ui.components.ImageButtonBase;
import app.binding.ViewBindings;

/** The header of a popup (layout layout_popup_header): close, title and the complete button. */
public final class PopupHeaderBinding {
    public final View root;
    public final ImageButtonBase closeButton;
    public final TextView titleText;
    public final ButtonBase completeButton;

    /**
     * views must follow the id order in bind (close, title, complete). Any other order makes the
     * casts throw ClassCastException.
     */
    private PopupHeaderBinding(View root, View[] views) {
        this.root = root;
        this.closeButton = (ImageButtonBase) views[0];
        this.titleText = (TextView) views[1];
        this.completeButton = (ButtonBase) views[2];
    }

    public static PopupHeaderBinding bind(View view) {
        int[] ids = {R.id.popup_close, R.id.popup_title, R.id.popup_complete};
        View[] views = ViewBindings.requireViews(view, ids);
        return new PopupHeaderBinding(view, views);
    }
}
