package app.offers;

import com.veltelin.selberex.data.models.InfoLinkModel;
import com.veltelin.selberex.data.models.OfferModel;
import com.veltelin.selberex.data.models.ReceivingTimeModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

/**
 * The app's offer helpers. The JSON keys of an offer are the snake_case names of OfferModel's fields.
 */
public final class OfferLists {
    private OfferLists() {}

    /** Each offer of the server's "offers" array as an OfferModel, in the server's order. */
    public static ArrayList<OfferModel> parseOffers(JSONArray offers) throws JSONException {
        ArrayList<OfferModel> models = new ArrayList<>();
        for (int i = 0; i < offers.length(); i++) {
            JSONObject o = offers.getJSONObject(i);
            ArrayList<String> visibleParams = new ArrayList<>();
            JSONArray params = o.optJSONArray("visible_params");
            for (int p = 0; params != null && p < params.length(); p++) {
                visibleParams.add(params.getString(p));
            }
            ArrayList<InfoLinkModel> infoLinks = new ArrayList<>();
            JSONArray links = o.optJSONArray("info_links");
            for (int k = 0; links != null && k < links.length(); k++) {
                JSONObject link = links.getJSONObject(k);
                infoLinks.add(new InfoLinkModel(text(link, "name"), text(link, "link")));
            }
            models.add(new OfferModel(o.getString("id"), text(o, "name"), text(o, "image"),
                    text(o, "affiliate_link"), text(o, "first_loan"), text(o, "min_amount"),
                    text(o, "max_amount"), text(o, "min_years"), text(o, "max_years"),
                    text(o, "min_term_localized"), text(o, "max_term_localized"), text(o, "slogan"),
                    text(o, "receiving_time"), text(o, "receiving_time_localized"),
                    o.optInt("zero_percent"), text(o, "zero_percent_value"), text(o, "info_title"),
                    text(o, "info_description"), text(o, "max_apr"), text(o, "apr_example"),
                    o.optInt("allow_redirect"), visibleParams, text(o, "percents_per_day"),
                    text(o, "percents_per_year"), text(o, "real_apr_min"), text(o, "real_apr_max"),
                    infoLinks));
        }
        return models;
    }

    /** Called on the parsed offers before they are shown; it leaves them as served. */
    public static void prepareOffers(ArrayList offers) {}

    /** The lowest minimum amount of the offers, null when none has one. */
    public static Integer minAmount(List offers) {
        return bound(offers, OfferModel::getMinAmount, false);
    }

    /** The highest maximum amount of the offers, null when none has one. */
    public static Integer maxAmount(List offers) {
        return bound(offers, OfferModel::getMaxAmount, true);
    }

    /** The lowest minimum age of the offers, null when none has one. */
    public static Integer minAge(List offers) {
        return bound(offers, OfferModel::getMinYears, false);
    }

    /** The highest maximum age of the offers, null when none has one. */
    public static Integer maxAge(List offers) {
        return bound(offers, OfferModel::getMaxYears, true);
    }

    /** The receiving times the offers have, each once, shortest first. */
    public static ArrayList<ReceivingTimeModel> receivingTimes(List offers) {
        ArrayList<ReceivingTimeModel> times = new ArrayList<>();
        for (Object item : offers) {
            OfferModel offer = (OfferModel) item;
            if (offer.getReceivingTime() != null && times.stream()
                    .noneMatch(time -> time.getMinutes().equals(offer.getReceivingTime()))) {
                times.add(new ReceivingTimeModel(offer.getReceivingTime(), offer.getReceivingTimeLocalized()));
            }
        }
        times.sort(Comparator.comparingDouble(time -> Double.parseDouble(time.getMinutes())));
        return times;
    }

    /** The lowest (or highest) of the offers' values, rounded outwards to whole numbers. */
    private static Integer bound(List offers, Function<OfferModel, String> value, boolean highest) {
        Double bound = null;
        for (Object offer : offers) {
            String text = value.apply((OfferModel) offer);
            if (text != null) {
                double number = Double.parseDouble(text);
                bound = bound == null || (highest ? number > bound : number < bound) ? number : bound;
            }
        }
        return bound == null ? null : (int) (highest ? Math.ceil(bound) : Math.floor(bound));
    }

    /** The value under key as text, or null when it is absent or JSON null. */
    private static String text(JSONObject o, String key) throws JSONException {
        return o.isNull(key) ? null : o.getString(key);
    }
}
