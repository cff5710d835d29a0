package transformers;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/** Kind 11, the dashboard pager's: a page fades as it moves away from the centre. */
public final class PagerTransformer implements ViewPager2.PageTransformer {
    public PagerTransformer(int kind) {
    }

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
