/*
 * Holds shared interpolator instances and linear interpolation helpers for float and int values;
 * MotionSpec swaps platform interpolators for the curve interpolators held here.
 */
package app.motion;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.FloatRange;

import interpolation.CurveInterpolator;

public abstract class Interpolation {

    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final CurveInterpolator standardInterpolator = new CurveInterpolator(
        CurveInterpolator.STANDARD);
    public static final CurveInterpolator accelerateInterpolator = new CurveInterpolator();
    public static final CurveInterpolator decelerateInterpolator = new CurveInterpolator(
        CurveInterpolator.DECELERATE);

    static {
        new DecelerateInterpolator();
    }

    public static float lerp(
        float v0, float v1,
        @FloatRange(from = 0.0, to = 1.0) float t) {
        return v0 + t * (v1 - v0);
    }

    public static float lerpRange(
        float v0, float v1, float range0, float range1, float x) {
        // Values outside the range are clamped: with v0 0, v1 100 and range 10 to 20, x 15 gives t
        // 0.5 and 50, while x 5 gives 0. When range0 equals range1 the two checks catch every x,
        // so the division is never reached.
        if (x <= range0) {
            return v0;
        }
        if (x >= range1) {
            return v1;
        }
        return lerp(v0, v1, (x - range0) / (range1 - range0));
    }

    /**
     * Only the offset is rounded, and t sits between the two ends: lerpInt(10, 0.25f, 13) is 10 +
     * round(0.75) = 11.
     */
    public static int lerpInt(int v0, @FloatRange(from = 0.0, to = 1.0) float t, int v1) {
        return v0 + Math.round(t * (v1 - v0));
    }

}
