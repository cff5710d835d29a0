package utils;

import android.animation.TimeInterpolator;

/** Plays a curve backwards in time: an animation from A to B with it runs from B to A. */
public final class ReverseInterpolator implements TimeInterpolator {
    private final TimeInterpolator interpolator;

    public ReverseInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public float getInterpolation(float input) {
        return interpolator.getInterpolation(1f - input);
    }
}
