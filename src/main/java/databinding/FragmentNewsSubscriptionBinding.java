/*
 * Holds the subscriptions page's views exactly as the caller passes them. Nothing is looked up or
 * inflated here, so every field is only as valid as its argument. The page has a checkbox each for
 * email, push and SMS, an email field, a masked phone field with a separate prefix label, and a
 * push-requirement block.
 */
package databinding;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.header.HeaderBinding;
import app.selberex.wrapper.ViewHolderWrapper;

import com.veltelin.selberex.ui.components.ButtonBase;
import com.veltelin.selberex.ui.components.EditTextBase;
import com.vicmikhailau.maskededittext.MaskedEditText;

/** The views of the offer subscriptions page (layout fragment_news_subscription). */
public final class FragmentNewsSubscriptionBinding {
    public final ConstraintLayout root;
    /**
     * toolbar is a nested HeaderBinding, so its views are reached through it, not as fields here.
     */
    public final HeaderBinding toolbar;
    /**
     * loading is wrapped in ViewHolderWrapper, unlike the other views, which are passed in raw.
     */
    public final ViewHolderWrapper loading;
    public final ButtonBase enableButton;
    public final ButtonBase saveButton;
    public final CheckBox emailCheckBox;
    public final CheckBox pushCheckBox;
    public final CheckBox smsCheckBox;
    public final EditTextBase emailEditText;
    public final MaskedEditText phoneEditText;
    public final NestedScrollView scrollView;
    public final TextView emailTextView;
    public final TextView descriptionTextView;
    public final TextView pushRequirementDescriptionTextView;
    public final TextView phoneNumberTextView;
    /**
     * The phone prefix is its own TextView, kept apart from phoneEditText's text.
     */
    public final TextView phonePrefixTextView;
    public final TextView offersTextView;
    public final ConstraintLayout formLayout;
    public final ConstraintLayout pushRequirementLayout;

    /**
     * All arguments are positional, and several share a type: three CheckBoxes, six TextViews and
     * three ConstraintLayouts counting root. Order therefore matters. Swapping emailCheckBox and
     * smsCheckBox, for example, compiles yet binds each field to the other box.
     */
    public FragmentNewsSubscriptionBinding(ConstraintLayout root, HeaderBinding toolbar, ViewHolderWrapper loading,
            ButtonBase enableButton, ButtonBase saveButton, CheckBox emailCheckBox, CheckBox pushCheckBox,
            CheckBox smsCheckBox, EditTextBase emailEditText, MaskedEditText phoneEditText, NestedScrollView scrollView,
            TextView emailTextView, TextView descriptionTextView, TextView pushRequirementDescriptionTextView,
            TextView phoneNumberTextView, TextView phonePrefixTextView, TextView offersTextView,
            ConstraintLayout formLayout, ConstraintLayout pushRequirementLayout) {
        this.root = root;
        this.toolbar = toolbar;
        this.loading = loading;
        this.enableButton = enableButton;
        this.saveButton = saveButton;
        this.emailCheckBox = emailCheckBox;
        this.pushCheckBox = pushCheckBox;
        this.smsCheckBox = smsCheckBox;
        this.emailEditText = emailEditText;
        this.phoneEditText = phoneEditText;
        this.scrollView = scrollView;
        this.emailTextView = emailTextView;
        this.descriptionTextView = descriptionTextView;
        this.pushRequirementDescriptionTextView = pushRequirementDescriptionTextView;
        this.phoneNumberTextView = phoneNumberTextView;
        this.phonePrefixTextView = phonePrefixTextView;
        this.offersTextView = offersTextView;
        this.formLayout = formLayout;
        this.pushRequirementLayout = pushRequirementLayout;
    }
}
