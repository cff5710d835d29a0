/*
 * A single ViewPager2 page-change callback class whose kind picks the behaviour and decides what
 * the payload is cast to. Kind 0 takes an IntroActivity and redraws its page indicators on
 * selection, and kind 1 takes an OffersDashboardActivity and publishes the selected page as its
 * tab. Kind 2 calls e(false) on its payload on scroll-state changes and on selection. Kind 3, made
 * by the no-argument constructor, forwards every event to a list of callbacks. Kinds 0 and 1
 * ignore scrolling. If the payload does not match its kind, the casts throw ClassCastException.
 */
package app.ui.callback;

import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager2.adapter.c_2;
import androidx.viewpager2.widget.ViewPager2;

import com.veltelin.selberex.ui.activities.intro.IntroActivity;
import com.veltelin.selberex.ui.activities.offers_dashboard.OffersDashboardActivity;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import com.veltelin.selberex.R;

public final class PageChangeDispatcher extends ViewPager2.OnPageChangeCallback {
    /**
     * Chooses the branch in each callback and the type the payload is cast to.
     */
    public final int kind;
    public final Object payload;

    private final void notifySelected(int position) {}

    private final void notifyScrollStateChanged(int position) {}

    private final void notifyScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    private final void notifyScrollEnded(int toState, float positionOffset, int positionOffsetPixels) {}

    public PageChangeDispatcher(int kind, Object payload) {
        super();
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        switch (this.kind) {
            case 0:
            case 1:
                break;
            case 2:
                ((c_2) payload).e(false);
                break;
            default:
                try {
                    // Changing the list during this loop, including from a callback it calls,
                    // makes the iterator throw ConcurrentModificationException, which is rethrown
                    // as IllegalStateException.
                    for (ViewPager2.OnPageChangeCallback callback : (ArrayList<ViewPager2.OnPageChangeCallback>) payload) {
                        callback.onPageScrollStateChanged(state);
                    }
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int state, float positionOffset, int positionOffsetPixels) {
        switch (this.kind) {
            case 0:
            case 1:
                return;
            case 3:
                try {
                    for (ViewPager2.OnPageChangeCallback callback : (ArrayList<ViewPager2.OnPageChangeCallback>) payload) {
                        callback.onPageScrolled(state, positionOffset, positionOffsetPixels);
                    }
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
                return;
            // Kind 2 and unlisted kinds ignore scroll offsets, although the other two callbacks
            // forward to the list for unlisted kinds.
            default:
                return;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        Object payload = this.payload;
        int i = this.kind;
        switch (i) {
            case 0: {
                // Reset every page indicator, then highlight the selected one
                int index = 0;
                // Each indicator is the first child of one row in the control view, and the child
                // count is read again on each pass.
                while (((LinearLayoutCompat) ((IntroActivity) payload).binding.controlView).getChildCount() > index) {
                    ImageView indicator = (ImageView) ((ViewGroup) ((LinearLayoutCompat) ((IntroActivity) payload).binding.controlView).getChildAt(index)).getChildAt(0);
                    Resources resources = ((IntroActivity) payload).getResources();
                    indicator.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.bg_page_indicator, null));
                    index++;
                }

                // The position is used directly as a child index, so the control view needs a row
                // for every page; with 3 rows, position 2 works, but position 3 gets null and the
                // cast call throws.
                ImageView view = (ImageView) ((ViewGroup) ((LinearLayoutCompat) ((IntroActivity) payload).binding.controlView).getChildAt(position)).getChildAt(0);
                Resources resources = ((IntroActivity) payload).getResources();
                view.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.bg_page_indicator_selected, null));
                break;
            }
            case 1:
                ((OffersDashboardActivity) payload).tabController.selectedTab.setValue(position);
                break;
            case 2:
                ((c_2) payload).e(false);
                break;
            default:
                try {
                    for (ViewPager2.OnPageChangeCallback callback : (ArrayList<ViewPager2.OnPageChangeCallback>) payload) {
                        callback.onPageSelected(position);
                    }
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
                break;
        }
    }

    // Composite dispatcher that forwards every event to the registered callbacks
    public PageChangeDispatcher() {
        super();
        this.kind = 3;
        // Starts empty with room for three callbacks; callers register by adding them to payload.
        this.payload = new ArrayList<>(3);
    }
}
