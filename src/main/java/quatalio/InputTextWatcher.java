/*
 * Forwards text edits from the form fields to the validation of their owning fragment. Only
 * onTextChanged does any work; the before and after callbacks dispatch on kind to private handlers
 * whose bodies are empty, so they have no effect.
 */
package quatalio;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.fragment.app.Fragment;

import app.feedback.FeedbackFragment;

/**
 * Text watcher whose kind selects the form. Kinds 0 and 1 revalidate a QuataLioFragment
 * and any other kind checks a FeedbackFragment. The owner must be of the matching type or the cast
 * fails.
 */
public final class InputTextWatcher
  implements TextWatcher
{
  public final int kind;
  public final Fragment owner;

  /**
   * Argument order is kind then owner, the reverse of the other listener classes in this package.
   */
  public InputTextWatcher(int kind, Fragment owner)
  {
    this.kind = kind;
    this.owner = owner;
  }

  private void handleAfterChange(Editable text) {}
  
  private void handleBeforeChange(int start, int count, int after, CharSequence text) {}
  
  private void handleChangeCount(int start, int count, int after, CharSequence text) {}
  
  private void handleEditableChange(Editable text) {}
  
  private void handleEditableUpdate(Editable text) {}
  
  private void handleTextChange(int start, int count, int after, CharSequence text) {}
  
  @Override
  public final void afterTextChanged(Editable text)
  {
    switch (kind)
    {
    default: 
      handleEditableUpdate(text);
      return;
    case 1: 
      handleEditableChange(text);
      return;
    case 0:
      handleAfterChange(text);
    }
  }
  
  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
    switch (kind)
    {
    default: 
      handleTextChange(start, count, after, text);
      return;
    case 1: 
      handleChangeCount(start, count, after, text);
      return;
    case 0:
      handleBeforeChange(start, count, after, text);
    }
  }
  
  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count)
  {
    switch (kind)
    {
    // Runs on every keystroke, so the save button's enabled state in QuataLioViewModel follows the
    // email and phone fields as they are typed.
    case 0: 
      QuataLioFragment.validateForm((QuataLioFragment)owner);
      return;
    case 1: 
      QuataLioFragment.validateForm((QuataLioFragment)owner);
      return;
    // For any kind other than 0 or 1 the result of isMessageNotEmpty is discarded; only the call's
    // own effects matter.
    default:
      ((FeedbackFragment)owner).isMessageNotEmpty();
      return;
    }
  }
}
