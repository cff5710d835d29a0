/*
 * An image button that clips to its outline from construction on; onDraw is final and only calls
 * the parent, so subclasses cannot change how it draws.
 */
package com.veltelin.selberex.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

public class ImageButtonBase extends AppCompatImageButton {
    public ImageButtonBase(Context context, AttributeSet attrs) {
        super(context, attrs);
                
        setClipToOutline(true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
