package layouts;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The dashboard's view binding (layout activity_offers_dashboard). The fields are typed Object,
 * as the callers cast them; a view the callers name twice is held under both names.
 */
public final class LayoutBinding {
    public final ConstraintLayout root;
    /** The loading include (ViewHolderWrapper kind 14). */
    public final Object loadingView;
    /** The retry button. */
    public final Object actionButton;
    public final Object retryButton;
    /** The bottom navigation's container. */
    public final Object fragmentContainer;
    /** The page pager. */
    public final Object primaryView;
    public final Object viewPager;
    public final Object offersPager;
    public final Object rootLayout;

    public LayoutBinding(ConstraintLayout root, Object loading, Object retry, Object navigationContainer,
                         Object pager, Object rootLayout) {
        this.root = root;
        this.loadingView = loading;
        this.actionButton = this.retryButton = retry;
        this.fragmentContainer = navigationContainer;
        this.primaryView = this.viewPager = this.offersPager = pager;
        this.rootLayout = rootLayout;
    }
}
