/*
 * Turns favourite references into a JSON array with one object per reference, in list order.
 */
package app.json;

import com.veltelin.selberex.data.models.FavouredOfferReferenceModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** Favourite references as the favourites request sends them: [{"loantype", "offerId"}]. */
public final class JsonConverter {
    private JsonConverter() {
    }

    public static JSONArray toJsonArray(List<FavouredOfferReferenceModel> references) {
        JSONArray array = new JSONArray();
        // A JSONException is rethrown as an unchecked IllegalStateException, so callers need no
        // try block. An empty list gives an empty array.
        try {
            for (FavouredOfferReferenceModel reference : references) {
                array.put(new JSONObject().put("loantype", reference.getLoantype())
                        .put("offerId", reference.getOfferId()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return array;
    }
}
