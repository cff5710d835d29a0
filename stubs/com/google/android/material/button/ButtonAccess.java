// Stand-in for MaterialButtonHelper's package access to MaterialButton (package-private in the
// served library): sets the background the button manages itself.
package com.google.android.material.button;

import android.graphics.drawable.Drawable;

public final class ButtonAccess {
    private ButtonAccess() {
    }

    public static void setInternalBackground(MaterialButton button, Drawable background) {
        button.setInternalBackground(background);
    }
}
