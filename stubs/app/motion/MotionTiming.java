// Stand-in for Material's MotionTiming as MotionSpec fills it: the timing of one animated property.
// Equal timings have equal numbers and the same interpolator (by class, but curve interpolators by
// instance, since one class holds several curves).
package app.motion;

import android.animation.TimeInterpolator;

import interpolation.CurveInterpolator;

import java.util.Objects;

public final class MotionTiming {
    public long delay;
    public long duration;
    public TimeInterpolator interpolator;
    public int repeatCount;
    public int repeatMode;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MotionTiming)) {
            return false;
        }
        MotionTiming other = (MotionTiming) o;
        return delay == other.delay && duration == other.duration && repeatCount == other.repeatCount
                && repeatMode == other.repeatMode && interpolatorKey().equals(other.interpolatorKey());
    }

    @Override
    public int hashCode() {
        return Objects.hash(delay, duration, repeatCount, repeatMode, interpolatorKey());
    }

    @Override
    public String toString() {
        return "MotionTiming{delay=" + delay + ", duration=" + duration + ", interpolator="
                + interpolator.getClass().getSimpleName() + ", repeatCount=" + repeatCount
                + ", repeatMode=" + repeatMode + "}";
    }

    private Object interpolatorKey() {
        return interpolator instanceof CurveInterpolator ? interpolator : interpolator.getClass();
    }
}
