package utils;

import android.view.animation.PathInterpolator;

/** The easing curves of the app's motion. */
public final class Interpolators {
    /** Starts briskly and settles gently. */
    public static final PathInterpolator STANDARD = new PathInterpolator(0.2f, 0f, 0f, 1f);
    /** A stronger start and a longer settle. */
    public static final PathInterpolator EMPHASIZED = new PathInterpolator(0.05f, 0.7f, 0.1f, 1f);

    private Interpolators() {
    }
}
