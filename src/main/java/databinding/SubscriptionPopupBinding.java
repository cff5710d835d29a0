/*
 * Groups the subscription popup's views in public fields; with no constructor, each field starts
 * null and must be assigned after the object is made.
 */
package databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.selberex.wrapper.ViewHolderWrapper;

import bindings.PopupHeaderBinding;

import com.veltelin.selberex.ui.components.EditTextBase;
import com.vicmikhailau.maskededittext.MaskedEditText;

/** The views of the news subscription popup (layout fragment_subscription_popup); container is the backdrop. */
public final class SubscriptionPopupBinding {
    public ConstraintLayout root;
    /**
     * A nested binding, so the header's own views are reached through it.
     */
    public PopupHeaderBinding header;
    public ViewHolderWrapper loader;
    public EditTextBase emailField;
    public MaskedEditText phoneNumberField;
    public TextView title;
    public ConstraintLayout fragmentPopup;
    public ConstraintLayout fragmentPopupContent;
    public ConstraintLayout container;
}
