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

  public InputTextWatcher(int paramInt, Fragment paramFragment)
  {
    kind = paramInt;
    owner = paramFragment;
  }

  private void handleAfterChange(Editable paramEditable) {}
  
  private void handleBeforeChange(int paramInt1, int paramInt2, int paramInt3, CharSequence paramCharSequence) {}
  
  private void handleChangeCount(int paramInt1, int paramInt2, int paramInt3, CharSequence paramCharSequence) {}
  
  private void handleEditableChange(Editable paramEditable) {}
  
  private void handleEditableUpdate(Editable paramEditable) {}
  
  private void handleTextChange(int paramInt1, int paramInt2, int paramInt3, CharSequence paramCharSequence) {}
  
  /**
   * The before and after callbacks route to handlers with empty bodies; only onTextChanged does
   * work.
   */
  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    switch (kind)
    {
    default: 
      handleEditableUpdate(paramEditable);
      return;
    case 1: 
      handleEditableChange(paramEditable);
      return;
    case 0:
      handleAfterChange(paramEditable);
    }
  }
  
  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    switch (kind)
    {
    default: 
      handleTextChange(paramInt1, paramInt2, paramInt3, paramCharSequence);
      return;
    case 1: 
      handleChangeCount(paramInt1, paramInt2, paramInt3, paramCharSequence);
      return;
    case 0:
      handleBeforeChange(paramInt1, paramInt2, paramInt3, paramCharSequence);
    }
  }
  
  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    switch (kind)
    {
    case 0: 
      // Runs on every change in the email (0) or phone (1) field, so the save button follows the
      // current input.
      QuataLioFragment.validateForm((QuataLioFragment)owner);
      return;
    case 1: 
      QuataLioFragment.validateForm((QuataLioFragment)owner);
      return;
    default:
      ((FeedbackFragment)owner).isMessageNotEmpty();
      return;
    }
  }
}
