package app.listeners;

import android.view.View;

import app.logging.AppLogger;
import app.offertypes.OffersEmptyItem;

import com.veltelin.selberex.ui.activities.offers_dashboard.OffersDashboardActivity;

/**
 * The offers page header's list-type button: brings back the list-type
 * chooser on the dashboard's first page.
 */
public final class ActionClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        AppLogger.logClick(view);
        if (OffersDashboardActivity.pagerAdapter != null) {
            OffersDashboardActivity.pagerAdapter.replaceFragment(0, new OffersEmptyItem());
        }
    }
}
