/*
 * Converts an animator resource into per-property motion data: each ObjectAnimator contributes its
 * property's value holders and a MotionTiming holding delay, duration, interpolator and repeat
 * settings, both keyed by property name. fromResource inflates the resource and hands it to
 * fromAnimators, which unpacks a top-level AnimatorSet into its direct children before the list
 * overload reads each one. Equality and hashing consider only the timings map.
 */
package app.motion;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.AnimatorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.collection.SimpleArrayMap;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;

public final class MotionSpec {

    /**
     * Keyed by property name, so a later animator on the same property replaces the earlier entry
     * in both maps.
     */
    public final SimpleArrayMap timings = new SimpleArrayMap(0);
    public final SimpleArrayMap propertyValues = new SimpleArrayMap(0);

    /**
     * Any exception from inflation or conversion, including the IllegalArgumentException for a
     * child that is not an ObjectAnimator, is logged with the id in hex and turned into null.
     */
    @Nullable
    public static MotionSpec fromResource(@NonNull Context context, @AnimatorRes int id) {
        try {
            return fromAnimators(AnimatorInflater.loadAnimator(context, id));
        } catch (Exception e) {
            SentryLogcatAdapter.w("MotionSpec", "Can't load animation resource ID #0x" + Integer.toHexString(id), e);
            return null;
        }
    }

    /**
     * Only the outer set is unpacked; an AnimatorSet nested among its children is not an
     * ObjectAnimator and makes the list overload throw. A null animator gives null.
     */
    @Nullable
    private static MotionSpec fromAnimators(@Nullable Animator anim) {
        if (anim instanceof AnimatorSet) {
            return fromAnimators(((AnimatorSet) anim).getChildAnimations());
        } else if (anim != null) {
            ArrayList<Animator> animList = new ArrayList<>();
            animList.add(anim);
            return fromAnimators(animList);
        }
        return null;
    }

    @NonNull
    public static MotionSpec fromAnimators(@NonNull ArrayList<Animator> animators) {
        MotionSpec spec = new MotionSpec();

        int count = animators.size();
        for (int i = 0; i < count; i++) {
            Animator animator = animators.get(i);
            if (!(animator instanceof ObjectAnimator)) {
                throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
            }
            ObjectAnimator objectAnimator = (ObjectAnimator) animator;
            String propertyName = objectAnimator.getPropertyName();
            PropertyValuesHolder[] animPropertyValues = objectAnimator.getValues();
            spec.propertyValues.put(propertyName, animPropertyValues);

            String name = objectAnimator.getPropertyName();
            long delay = objectAnimator.getStartDelay();
            long duration = objectAnimator.getDuration();
            TimeInterpolator interpolator = objectAnimator.getInterpolator();
            // Platform interpolators are replaced by the matching curve interpolators
            if (interpolator == null || interpolator instanceof AccelerateDecelerateInterpolator) {
                interpolator = Interpolation.standardInterpolator;
            } else if (interpolator instanceof AccelerateInterpolator) {
                interpolator = Interpolation.accelerateInterpolator;
            } else if (interpolator instanceof DecelerateInterpolator) {
                interpolator = Interpolation.decelerateInterpolator;
            }
            // repeatCount and repeatMode are first set to 0 and 1 and then overwritten with the
            // animator's own values, so the animator's values are what end up stored.
            // Interpolators other than the three platform types are kept unchanged.
            MotionTiming timing = new MotionTiming();
            timing.repeatCount = 0;
            timing.repeatMode = 1;
            timing.delay = delay;
            timing.duration = duration;
            timing.interpolator = interpolator;
            timing.repeatCount = objectAnimator.getRepeatCount();
            timing.repeatMode = objectAnimator.getRepeatMode();
            spec.timings.put(name, timing);
        }

        return spec;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MotionSpec)) {
            return false;
        }
        MotionSpec motionSpec = (MotionSpec) o;
        // propertyValues take no part here, so two specs with equal timings but different value
        // holders compare equal.
        return timings.equals(motionSpec.timings);
    }

    @Override
    public int hashCode() {
        return timings.hashCode();
    }

    @Override
    public String toString() {
        return "\n"
            + getClass().getName()
            + '{'
            + Integer.toHexString(System.identityHashCode(this))
            + " timings: "
            + timings
            + "}\n";
    }
}
