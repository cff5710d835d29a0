// Stand-in for Material's dropdown end-icon delegate of a TextInputLayout (package-private there):
// the dropdown's text view and its end icon.
package app.textfield;

import android.view.View;
import android.widget.AutoCompleteTextView;

public final class DropdownFieldDelegate {
    public final AutoCompleteTextView autoCompleteTextView;
    public final View iconView;

    public DropdownFieldDelegate(AutoCompleteTextView autoCompleteTextView, View iconView) {
        this.autoCompleteTextView = autoCompleteTextView;
        this.iconView = iconView;
    }
}
