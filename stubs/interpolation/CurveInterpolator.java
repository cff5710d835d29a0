// Stand-in for androidx.interpolator's three curve interpolators under one name, told apart by
// kind: the no-argument one is fast-out-linear-in, STANDARD fast-out-slow-in, DECELERATE
// linear-out-slow-in. Each hands on to the served interpolator.
package interpolation;

import android.view.animation.Interpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public final class CurveInterpolator implements Interpolator {
    public static final int STANDARD = 1;
    public static final int DECELERATE = 2;

    private final Interpolator curve;

    public CurveInterpolator() {
        this(0);
    }

    public CurveInterpolator(int kind) {
        curve = kind == STANDARD ? new FastOutSlowInInterpolator()
                : kind == DECELERATE ? new LinearOutSlowInInterpolator() : new FastOutLinearInInterpolator();
    }

    @Override
    public float getInterpolation(float input) {
        return curve.getInterpolation(input);
    }
}
