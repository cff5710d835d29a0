package app.listeners;

import android.view.View;

import app.logging.AppLogger;
import app.offertypes.OffersEmptyItem;

import com.veltelin.selberex.ui.activities.offers_dashboard.OffersDashboardActivity;

/**
 * Header clicks of the offers page; kind 5 (the list-type button) brings back the list-type
 * chooser on the dashboard's first page.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;

    public ActionClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        AppLogger.logClick(view);
        if (kind == 5 && OffersDashboardActivity.pagerAdapter != null) {
            OffersDashboardActivity.pagerAdapter.replaceFragment(0, new OffersEmptyItem());
        }
    }
}
