/*
 * One observer class serves two LiveData sources, told apart by kind, and casts owner to the
 * fragment that kind needs.
 */
package observers;

import androidx.lifecycle.Observer;

import bindings.NavigationBinding;

import com.veltelin.selberex.data.models.MessageModel;
import com.veltelin.selberex.ui.fragments.messagewidget.MessageWidgetFragment;
import com.veltelin.selberex.ui.fragments.navigation.NavigationFragment;

import messagebanner.BannerRunnable;
import messagebanner.MessageWidgetViewModel;

/**
 * Kind 16: the message banner's state. Once closed, the banner shows the oldest queued message,
 * or slides out a message that callers have cleared meanwhile. Kind 17: the dashboard's current
 * page, which the bottom navigation shows as its selected button and label.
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
        // The two kind checks are separate ifs, but kind is fixed per instance, so at most one
        // branch runs.
        if (kind == 16) {
            MessageWidgetFragment fragment = (MessageWidgetFragment) owner;
            MessageWidgetViewModel viewModel = fragment.viewModel;
            // Only a closed, idle banner with a live view acts. An OPEN value or a slide in
            // progress is ignored, and the banner acts again only on a later CLOSED value.
            if (!"VIEW_STATE_CLOSED".equals(value) || viewModel.isAnimating || fragment.binding == null) {
                return;
            }
            MessageModel next = fragment.pendingMessages.isEmpty() ? null : fragment.pendingMessages.get(0);
            if (next != null) {
                // A reference comparison: if the queue head is already on the banner, nothing is
                // shown again.
                if (next != viewModel.currentMessage) {
                    fragment.showMessage(next);
                }
            } else if (viewModel.currentMessage != null) {
                // isAnimating is set before posting, so a second CLOSED value arriving before the
                // slide starts cannot post another slide-out.
                viewModel.isAnimating = true;
                fragment.binding.slidingContainer.post(new BannerRunnable(fragment, 1));
            }
        }
        if (kind == 17) {
            NavigationBinding binding = ((NavigationFragment) owner).binding;
            if (binding == null) {
                return;
            }
            // Unboxing a null value throws; a page other than 0, 1 or 2 leaves every button and
            // label unselected.
            int page = (Integer) value;
            binding.offersButton.setSelected(page == 0);
            binding.offersText.setSelected(page == 0);
            binding.favouritesButton.setSelected(page == 1);
            binding.favouritesText.setSelected(page == 1);
            binding.profileButton.setSelected(page == 2);
            binding.profileText.setSelected(page == 2);
        }
    }
}
