/*
 * Tests MotionSpec, which collects per-property timings and values either from an animator
 * resource or from a list of ObjectAnimators, and the Interpolation helpers used with it. Timings
 * are looked up in spec.timings by property name. Shared interpolator instances replace platform
 * curves where the spec recognises them.
 */
package app.motion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.veltelin.selberex.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MotionSpecTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void readsTimingsAndValuesPerPropertyFromAnAnimatorResource() {
        MotionSpec spec = MotionSpec.fromResource(context, R.animator.design_fab_hide_motion_spec);
        MotionTiming iconScale = (MotionTiming) spec.timings.get("iconScale");
        // iconScale waits 200 ms and then jumps (duration 0), while opacity runs over 200 ms.
        assertEquals(200, iconScale.delay);
        assertEquals(0, iconScale.duration);
        assertEquals(200, ((MotionTiming) spec.timings.get("opacity")).duration);
        assertTrue(spec.propertyValues.containsKey("scale"));
        // Specs read twice from one resource compare equal by content; the show spec differs. A
        // resource that is a state-list animator, not a motion spec, gives null.
        assertEquals(spec, MotionSpec.fromResource(context, R.animator.design_fab_hide_motion_spec));
        assertNotEquals(spec, MotionSpec.fromResource(context, R.animator.design_fab_show_motion_spec));
        assertNull(MotionSpec.fromResource(context, R.animator.mtrl_btn_state_list_anim));
    }

    @Test
    public void platformCurvesBecomeTheSharedInterpolatorsAndOthersStay() {
        ObjectAnimator standard = ObjectAnimator.ofFloat(null, "alpha", 0f, 1f);
        standard.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator linear = ObjectAnimator.ofFloat(null, "x", 0f, 1f);
        linear.setInterpolator(new LinearInterpolator());
        linear.setRepeatCount(2);
        linear.setRepeatMode(ValueAnimator.REVERSE);
        MotionSpec spec = MotionSpec.fromAnimators(new ArrayList<>(Arrays.asList(standard, linear)));

        // The property name of each ObjectAnimator becomes the timing key. The platform
        // accelerate-decelerate curve is swapped for the shared standardInterpolator instance,
        // while a linear curve stays linear, and repeat count and mode are copied.
        assertSame(Interpolation.standardInterpolator, ((MotionTiming) spec.timings.get("alpha")).interpolator);
        MotionTiming x = (MotionTiming) spec.timings.get("x");
        assertTrue(x.interpolator instanceof LinearInterpolator);
        assertEquals(2, x.repeatCount);
        assertEquals(ValueAnimator.REVERSE, x.repeatMode);
        // A plain ValueAnimator has no property name to key its timing by, and is rejected with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> MotionSpec.fromAnimators(new ArrayList<Animator>(Arrays.asList(ValueAnimator.ofInt(0, 1)))));
    }

    @Test
    public void interpolationHelpersClampAndRound() {
        assertEquals(2.5f, Interpolation.lerp(0f, 10f, 0.25f), 0f);
        // lerpRange maps 150, halfway through 100..200, to halfway through 0..10, which gives 5.
        // Inputs outside the source range are clamped: 50 gives 0 and 600 gives 10.
        assertEquals(5f, Interpolation.lerpRange(0f, 10f, 100f, 200f, 150f), 0f);
        assertEquals(0f, Interpolation.lerpRange(0f, 10f, 100f, 200f, 50f), 0f);
        assertEquals(10f, Interpolation.lerpRange(0f, 10f, 100f, 200f, 100f + 500f), 0f);
        // The halfway point between 0 and 3 is 1.5, which comes out as the int 2.
        assertEquals(2, Interpolation.lerpInt(0, 0.5f, 3));
        assertEquals(1f, Interpolation.decelerateInterpolator.getInterpolation(1f), 0.01f);
        assertNotEquals(Interpolation.accelerateInterpolator.getInterpolation(0.5f),
                Interpolation.decelerateInterpolator.getInterpolation(0.5f), 0.01f);
    }
}
