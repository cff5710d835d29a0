package transformers;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * The dashboard pager's transformer. That pager moves by jumps alone (no swiping,
 * setCurrentItem(item, false)), and with all its pages laid out ViewPager2 calls the transformer on
 * no such jump, so an effect by position would stay on the pages it last moved off the centre,
 * hiding them once shown: it changes no page.
 */
public final class PagerTransformer implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
    }
}
