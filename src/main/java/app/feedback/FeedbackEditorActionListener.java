/*
 * Handles keyboard action keys for two screens, chosen by kind: kind 0 serves the feedback message
 * field and any other kind serves the select-max-amount dialog. On the matching action it hides
 * the soft keyboard, and for the dialog it also confirms the amount. It returns true only in that
 * case, so every other action falls through to the editor's default handling.
 */
package app.feedback;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import app.ui.SelectMaxAmountFragment;

import app.util.Keyboard;

public final class FeedbackEditorActionListener implements TextView.OnEditorActionListener
{
    /**
     * Selects the branch in onEditorAction, so owner must have the fragment type that branch casts
     * to, or a ClassCastException follows.
     */
    public final int kind;
    public final Fragment owner;

    public FeedbackEditorActionListener(final int kind, final Fragment owner)
    {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event)
    {
        boolean handled;
        switch (this.kind)
        {
            case 0:
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    final FeedbackFragment fragment = (FeedbackFragment) this.owner;
                    // Without an attached activity the keyboard is left alone, but Done still
                    // counts as handled.
                    if (fragment.getActivity() != null)
                    {
                        Keyboard.hide(fragment.getActivity(), (NestedScrollView) fragment.binding.messageScroll);
                    }
                    handled = true;
                } else
                {
                    handled = false;
                }
                break;
            default:
                // Go confirms the amount even without a dialog; only the Keyboard.hide call needs one.
                if (actionId == EditorInfo.IME_ACTION_GO)
                {
                    final SelectMaxAmountFragment fragment = (SelectMaxAmountFragment) this.owner;
                    final Dialog dialog = fragment.getDialog();
                    if (dialog != null)
                    {
                        Keyboard.hide(dialog, (ConstraintLayout) fragment.binding.content);
                    }
                    SelectMaxAmountFragment.confirm(fragment);
                    handled = true;
                } else
                {
                    handled = false;
                }
                break;
        }
        return handled;
    }
}
