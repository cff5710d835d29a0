// Stand-in for the stroke fields of MaterialShapeDrawable's state (package-private in the served
// library); ShapeBackgroundDrawable applies them when invalidated or when its state changes.
package app.shape;

import android.content.res.ColorStateList;

public final class ShapeState {
    public int strokeWidth;
    public ColorStateList strokeColor;
}
