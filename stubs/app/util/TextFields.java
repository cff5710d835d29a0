// Stand-in for Material's dropdown check of whether a field takes typed input.
package app.util;

import android.widget.EditText;

public final class TextFields {
    private TextFields() {
    }

    public static boolean isEditable(EditText editText) {
        return editText.getKeyListener() != null;
    }
}
