package animators;

import android.animation.ValueAnimator;

import com.veltelin.selberex.ui.fragments.messagewidget.MessageWidgetFragment;

/** Kind 1: moves the message banner to each value of its slide (0 is its resting place). */
public final class BannerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final int kind;
    private final Object target;

    public BannerUpdateListener(int kind, Object target) {
        this.kind = kind;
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
