package com.google.android.gms.internal.measurement;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.logging.AppLogger;
import app.push.AppSettingsStore;
import app.push.UserProfile;

import com.veltelin.selberex.data.models.OfferModel;

/** App helpers that landed under this name: opening an offer that a list shows. */
public final class D1_2 {
    private D1_2() {
    }

    /** Opens the lender's page of the offer at position of a list (its affiliate link). */
    public static void r(int position, OfferModel offer, UserProfile profile, Object host, Context context,
                         AppSettingsStore settings) {
        AppLogger.log("Offer " + offer.getId() + " opened at position " + position, "app.lender.example | Offers");
        AppLogger.openLink(context, offer.getAffiliateLink());
    }

    /** Lays out a list of offer cards one under another. */
    public static void t(Context context, RecyclerView list) {
        list.setLayoutManager(new LinearLayoutManager(context));
    }
}
