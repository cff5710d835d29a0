// Stand-in for Material's MaterialShapeDrawable as MaterialButtonHelper drives it: the served
// drawable, whose stroke follows `state` (the helper writes it, then invalidates the drawable or
// reports a state change).
package app.shape;

import android.content.Context;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

public class ShapeBackgroundDrawable extends MaterialShapeDrawable implements ShapeHolder {
    public final ShapeState state = new ShapeState();

    public ShapeBackgroundDrawable(ShapeAppearanceModel shapeAppearanceModel) {
        super(shapeAppearanceModel);
    }

    public void attachContext(Context context) {
        initializeElevationOverlay(context);
    }

    @Override
    public void invalidateSelf() {
        // state is still null while the served constructor runs
        if (state != null && getStrokeWidth() != state.strokeWidth) {
            setStrokeWidth(state.strokeWidth);
            return;
        }
        super.invalidateSelf();
    }

    /** None, so the layer and ripple drawables that hold this one keep it when they mutate. */
    @Override
    public ConstantState getConstantState() {
        return null;
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        if (state != null && getStrokeColor() != state.strokeColor) {
            setStrokeColor(state.strokeColor);
            return true;
        }
        return super.onStateChange(stateSet);
    }
}
