package observers;

import androidx.lifecycle.Observer;

import com.veltelin.selberex.data.models.MessageModel;
import com.veltelin.selberex.ui.fragments.messagewidget.MessageWidgetFragment;

import messagebanner.BannerRunnable;
import messagebanner.MessageWidgetViewModel;

/**
 * Kind 16: the message banner's state. Once closed, the banner shows the oldest queued message,
 * or slides out a message that callers have cleared meanwhile.
 */
public final class ObserverAdapter implements Observer<Object> {
    private final int kind;
    private final Object owner;

    public ObserverAdapter(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 16) {
            MessageWidgetFragment fragment = (MessageWidgetFragment) owner;
            MessageWidgetViewModel viewModel = fragment.viewModel;
            if (!"VIEW_STATE_CLOSED".equals(value) || viewModel.isAnimating || fragment.binding == null) {
                return;
            }
            MessageModel next = fragment.pendingMessages.isEmpty() ? null : fragment.pendingMessages.get(0);
            if (next != null) {
                if (next != viewModel.currentMessage) {
                    fragment.showMessage(next);
                }
            } else if (viewModel.currentMessage != null) {
                viewModel.isAnimating = true;
                fragment.binding.slidingContainer.post(new BannerRunnable(fragment, 1));
            }
        }
    }
}
