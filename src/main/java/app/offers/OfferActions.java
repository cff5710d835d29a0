package app.offers;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.logging.AppLogger;
import app.offer.OfferFragment;
import app.push.AppSettingsStore;
import app.push.UserProfile;

import com.google.gson.Gson;
import com.veltelin.selberex.data.models.OfferModel;

/** The offer lists' layout and opening an offer. */
public final class OfferActions {
    private OfferActions() {
    }

    /** Lays an offer list out as one vertical column. */
    public static void setUpList(Context context, RecyclerView list) {
        list.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Opens the offer at position of a list. When the offer allows redirects (allow_redirect 1)
     * and the country's settings show additional content, the lender's page (its affiliate link)
     * opens; otherwise the offer's details (OfferFragment) show over host, a fragment or an
     * activity.
     */
    public static void openOffer(int position, OfferModel offer, UserProfile profile, Object host, Context context,
                                 AppSettingsStore settings) {
        AppLogger.log("Offer " + offer.getId() + " opened at position " + position, "app.lender.example | Offers");
        if (offer.getAllowRedirect() == 1 && profile.showAdditionalContent) {
            AppLogger.openLink(context, offer.getAffiliateLink());
            return;
        }
        FragmentManager manager = host instanceof Fragment ? ((Fragment) host).getChildFragmentManager()
                : ((FragmentActivity) host).getSupportFragmentManager();
        Bundle arguments = new Bundle();
        arguments.putString("EXTRA_OFFER_MODEL", new Gson().toJson(offer));
        OfferFragment details = new OfferFragment();
        details.setArguments(arguments);
        details.show(manager, null);
    }
}
