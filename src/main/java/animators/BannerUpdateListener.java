package animators;

import android.animation.ValueAnimator;

import com.veltelin.selberex.ui.fragments.messagewidget.MessageWidgetFragment;

/** Moves the message banner to each value of its slide (0 is its resting place). */
public final class BannerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final Object target;

    public BannerUpdateListener(Object target) {
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        MessageWidgetFragment fragment = (MessageWidgetFragment) target;
        if (fragment.binding != null) {
            fragment.binding.slidingContainer.setTranslationY((Integer) animation.getAnimatedValue());
        }
    }
}
