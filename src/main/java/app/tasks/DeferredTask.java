/*
 * Moves the dashboard to its offers page: page 0 is shown and its fragment is replaced with a new
 * OffersFragment.
 */
package app.tasks;

import app.favourites.FavouritesFragment;
import app.offers2.OffersFragment;

import com.veltelin.selberex.ui.activities.offers_dashboard.OffersDashboardActivity;

/** Posted by the favourites' empty state: the dashboard shows the offers page. */
public final class DeferredTask implements Runnable {
    private final Object target;

    public DeferredTask(Object target) {
        this.target = target;
    }

    @Override
    public void run() {
        // The cast throws if target is not a FavouritesFragment. A detached fragment has a null
        // activity and fails the instanceof check, so nothing happens.
        FavouritesFragment fragment = (FavouritesFragment) target;
        if (fragment.getActivity() instanceof OffersDashboardActivity) {
            ((OffersDashboardActivity) fragment.getActivity()).navigateToPage(0);
            OffersDashboardActivity.pagerAdapter.replaceFragment(0, new OffersFragment());
        }
    }
}
