/*
 * Reacts to touch-exploration changes by changing the accessibility importance of a dropdown field
 * delegate's icon view, with the delegate held through a DelegateRef. It acts only when the
 * delegate's AutoCompleteTextView is present and TextFields.isEditable reports it as not editable.
 * Equality and hashing follow the wrapped DelegateRef, so listeners built around equal references
 * compare equal when they are added to or removed from AccessibilityManager.
 */
package app.accessibility;

import app.textfield.DropdownFieldDelegate;
import app.util.TextFields;
import app.view.ViewRegistry;
import app.widget.DelegateRef;

import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;

import java.util.WeakHashMap;

public final class TouchExplorationStateListener
    implements AccessibilityManager.TouchExplorationStateChangeListener {
  public final DelegateRef delegate;
  public TouchExplorationStateListener(DelegateRef delegate) {
    this.delegate = delegate;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof TouchExplorationStateListener)) return false;
    TouchExplorationStateListener other = (TouchExplorationStateListener) o;
    return delegate.equals(other.delegate);
  }

  @Override
  public final int hashCode() {
    return delegate.hashCode();
  }

  @Override
  public final void onTouchExplorationStateChanged(boolean enabled) {
    // The cast assumes the reference's target is a DropdownFieldDelegate.
    DropdownFieldDelegate accessibilityDelegate = (DropdownFieldDelegate) delegate.target;
    AutoCompleteTextView dropDownList = accessibilityDelegate.autoCompleteTextView;
    if (dropDownList != null && !TextFields.isEditable(dropDownList)) {
      // Hide the view from accessibility while touch exploration is on
      int importance = enabled ? 2 : 1;
      WeakHashMap views = ViewRegistry.views;
      accessibilityDelegate.iconView.setImportantForAccessibility(importance);
    }
  }
}
