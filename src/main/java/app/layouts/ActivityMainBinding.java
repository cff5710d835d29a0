/*
 * Keeps the feedback page's views as final fields that the constructor assigns once. The header is
 * held as its own binding and the footer as a ViewHolderWrapper. The class itself performs no
 * lookup and no checks.
 */
package app.layouts;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.header.HeaderBinding;
import app.selberex.wrapper.ViewHolderWrapper;

import com.veltelin.selberex.ui.components.ButtonBase;
import com.veltelin.selberex.ui.components.EditTextBase;

/** The views of the feedback page (layout fragment_feedback); container holds the form. */
public final class ActivityMainBinding {
    public final ConstraintLayout root;
    public final HeaderBinding header;
    public final ViewHolderWrapper footer;
    public final ButtonBase sendButton;
    public final EditTextBase messageEdit;
    public final NestedScrollView messageScroll;
    public final TextView screenName;
    public final ConstraintLayout container;

    /**
     * Arguments are stored in the order given. root and container are both ConstraintLayouts, so a
     * caller that swaps them still compiles and only misplaces the form at run time.
     */
    public ActivityMainBinding(ConstraintLayout root, HeaderBinding header, ViewHolderWrapper footer,
            ButtonBase sendButton, EditTextBase messageEdit, NestedScrollView messageScroll, TextView screenName,
            ConstraintLayout container) {
        this.root = root;
        this.header = header;
        this.footer = footer;
        this.sendButton = sendButton;
        this.messageEdit = messageEdit;
        this.messageScroll = messageScroll;
        this.screenName = screenName;
        this.container = container;
    }
}
