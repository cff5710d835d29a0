package O1;

import app.offers2.OffersFragment;

import com.veltelin.selberex.ui.activities.offers_dashboard.OffersDashboardActivity;

/** Kind 2, posted after a list type is picked: the dashboard's first page shows the offers again. */
public final class x_2 implements Runnable {
    private final int kind;

    public x_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2 && OffersDashboardActivity.pagerAdapter != null) {
            OffersDashboardActivity.pagerAdapter.replaceFragment(0, new OffersFragment());
        }
    }
}
