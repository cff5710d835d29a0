/*
 * Opens an info link when its view is clicked. Each click is logged, then the model's link goes to
 * AppLogger.openLink with a Context taken from the host. The int mode says how to read that host,
 * so it must match the object passed in, or the cast in onClick throws.
 */
package app.adapters;

import android.content.Context;
import android.view.View;

import com.veltelin.selberex.data.models.InfoLinkModel;

import app.offer.OfferFragment;

import app.logging.AppLogger;

public final class InfoLinkClickListener implements View.OnClickListener {
    // 0: host is a Context, otherwise: host is an OfferFragment
    public final int mode;
    public final InfoLinkModel infoLink;
    public final Object host;

    public InfoLinkClickListener(
            Object host, InfoLinkModel link, int mode
    ) {
        this.mode = mode;
        this.host = host;
        this.infoLink = link;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                AppLogger.logClick(view);
                Context localContext =
                        (Context) this.host;

                String link =
                        this.infoLink.getLink();

                AppLogger.openLink(localContext, link);
                return;
            default:
                AppLogger.logClick(view);

                // getContext returns null while the fragment is not attached, and that null is
                // then passed on to openLink.
                Context ctx = ((OfferFragment) this.host).getContext();

                String infoLink =
                        this.infoLink.getLink();

                AppLogger.openLink(ctx, infoLink);
        }
    }
}
