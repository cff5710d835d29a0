package messagebanner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.veltelin.selberex.ui.fragments.messagewidget.MessageWidgetFragment;

/**
 * Ends a slide of the banner: after sliding in the banner is open; after sliding out it is hidden
 * and closed, so that the next queued message can show.
 */
public final class BannerAnimatorListener extends AnimatorListenerAdapter {
    private final MessageWidgetFragment fragment;
    private final boolean reverse;

    public BannerAnimatorListener(MessageWidgetFragment fragment, boolean reverse) {
        this.fragment = fragment;
        this.reverse = reverse;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        MessageWidgetViewModel viewModel = fragment.viewModel;
        viewModel.isAnimating = false;
        if (reverse) {
            viewModel.currentMessage = null;
            if (fragment.binding != null) {
                ((View) fragment.binding.slidingContainer.getParent()).setVisibility(View.INVISIBLE);
            }
            viewModel.state.setValue("VIEW_STATE_CLOSED");
        } else {
            viewModel.state.setValue("VIEW_STATE_OPEN");
        }
    }
}
