package bindings;

import android.view.View;
import android.widget.TextView;

import com.veltelin.selberex.R;
import com.veltelin.selberex.ui.components.ButtonBase;
import com.veltelin.selberex.ui.components.ImageButtonBase;

import app.binding.ViewBindings;

/**
 * The included toolbar of a screen or picker dialog (layouts layout_toolbar and
 * layout_dialog_header): back button, title, action button and text button.
 */
public final class LayoutToolbarBinding {
    public final ImageButtonBase backButton;
    public final TextView title;
    public final ImageButtonBase actionButton;
    public final ButtonBase textButton;

    private LayoutToolbarBinding(ImageButtonBase backButton, TextView title, ImageButtonBase actionButton,
                                 ButtonBase textButton) {
        this.backButton = backButton;
        this.title = title;
        this.actionButton = actionButton;
        this.textButton = textButton;
    }

    /** Binds the toolbar layout included at view. */
    public static LayoutToolbarBinding bind(View view) {
        int[] ids = {R.id.toolbar_back, R.id.toolbar_title, R.id.toolbar_action, R.id.toolbar_text_button};
        View[] views = ViewBindings.requireViews(view, ids);
        return new LayoutToolbarBinding((ImageButtonBase) views[0], (TextView) views[1], (ImageButtonBase) views[2],
                (ButtonBase) views[3]);
    }
}
