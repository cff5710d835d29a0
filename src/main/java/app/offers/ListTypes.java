package app.offers;

import com.veltelin.selberex.data.models.OffersListTypeModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The app's offers-list-type helpers.
 * A stored list type is {id, country_id, name: {language: text}, icon_url, is_primary}.
 */
public final class ListTypes {
    private ListTypes() {}

    /**
     * The list types of the country out of the stored LOANTYPES array, each with its name in the
     * language (else in the first language it has).
     */
    public static JSONArray forCountry(String countryId, String languageId, String raw) throws JSONException {
        JSONArray all = new JSONArray(raw);
        JSONArray types = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject type = all.getJSONObject(i);
            if (type.optString("country_id").equals(countryId)) {
                JSONObject names = type.getJSONObject("name");
                String name = names.has(languageId) ? names.getString(languageId)
                        : names.keys().hasNext() ? names.getString(names.keys().next()) : null;
                types.put(new JSONObject(type.toString()).put("name", name));
            }
        }
        return types;
    }

    /** The list types of forCountry's array as models, in order. */
    public static ArrayList<OffersListTypeModel> toModels(JSONArray types) throws JSONException {
        ArrayList<OffersListTypeModel> models = new ArrayList<>();
        for (int i = 0; i < types.length(); i++) {
            JSONObject type = types.getJSONObject(i);
            models.add(new OffersListTypeModel(type.getString("id"),
                    type.isNull("name") ? null : type.getString("name"),
                    type.isNull("icon_url") ? null : type.getString("icon_url"),
                    type.optBoolean("is_primary")));
        }
        return models;
    }
}
