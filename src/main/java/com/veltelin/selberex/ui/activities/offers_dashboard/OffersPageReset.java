package com.veltelin.selberex.ui.activities.offers_dashboard;

import app.offers2.OffersFragment;

/** Posted after a list type is picked: the dashboard's first page shows the offers again. */
public final class OffersPageReset implements Runnable {
    @Override
    public void run() {
        if (OffersDashboardActivity.pagerAdapter != null) {
            OffersDashboardActivity.pagerAdapter.replaceFragment(0, new OffersFragment());
        }
    }
}
