/*
 * Turns one country JSON object into a CountryModel by reading its id, names map, languages list
 * and flag URL. Any JSONException is logged and gives null.
 */
package app.parser;

import app.logging.AppLogger;

import com.veltelin.selberex.data.models.CountryModel;
import com.veltelin.selberex.data.models.LanguageModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one entry of the countries list: {"id": "ph", "flag_img_src": url,
 * "localized_name": {lang: name}, "languages": [{"id": lang, "display_name": name}]}.
 */
public final class CountryParser {
    private CountryParser() {
    }

    /** Returns null, after logging, when a key is missing or the id is empty. */
    public static CountryModel parseCountry(JSONObject json) {
        try {
            // Locale.ROOT keeps the lowercasing independent of the device locale, so "PH" becomes
            // "ph". An empty id returns null without logging.
            String id = json.getString("id").toLowerCase(Locale.ROOT);
            if (id.isEmpty()) {
                return null;
            }
            // A LinkedHashMap keeps the names in the order the JSON keys iterate.
            LinkedHashMap<String, String> localizedName = new LinkedHashMap<>();
            JSONObject names = json.getJSONObject("localized_name");
            for (Iterator<String> keys = names.keys(); keys.hasNext(); ) {
                String lang = keys.next();
                localizedName.put(lang, names.getString(lang));
            }
            ArrayList<LanguageModel> languages = new ArrayList<>();
            JSONArray list = json.getJSONArray("languages");
            for (int i = 0; i < list.length(); i++) {
                JSONObject language = list.getJSONObject(i);
                // A language without id or display_name throws, which discards the whole country
                // rather than only that language.
                languages.add(new LanguageModel(language.getString("id"), language.getString("display_name")));
            }
            // flag_img_src is read last, so a missing flag also gives null, even though everything
            // else was parsed.
            return new CountryModel(id, json.getString("flag_img_src"), localizedName, languages);
        } catch (JSONException e) {
            AppLogger.logException(e, true);
            return null;
        }
    }
}
