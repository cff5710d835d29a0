package messagebanner;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.veltelin.selberex.ui.fragments.messagewidget.MessageWidgetFragment;

/**
 * Runs on the banner once it is laid out. Mode 0 shows the current message (text, then slides
 * in), mode 1 slides the banner out, mode 2 parks the hidden banner above the top edge.
 */
public final class BannerRunnable implements Runnable {
    private final MessageWidgetFragment fragment;
    private final int mode;

    public BannerRunnable(MessageWidgetFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (fragment.binding == null) {
            return;
        }
        ConstraintLayout banner = fragment.binding.slidingContainer;
        switch (mode) {
            case 0:
                fragment.binding.text.setText(fragment.viewModel.currentMessage.getMessage());
                ((View) banner.getParent()).setVisibility(View.VISIBLE);
                MessageWidgetFragment.slideBanner(fragment, false);
                break;
            case 1:
                MessageWidgetFragment.slideBanner(fragment, true);
                break;
            default:
                if (!fragment.viewModel.isAnimating) {
                    banner.setTranslationY(-banner.getHeight());
                }
                break;
        }
    }
}
