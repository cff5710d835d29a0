/*
 * Holds one country: its id, a flag image source, names keyed by language code and its languages,
 * all set once in the constructor.
 */
package com.veltelin.selberex.data.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class CountryModel {

    private final String id;
    private final String flagImgSrc;
    private final HashMap<String, String> localizedName;
    private final List<LanguageModel> languages;

    /**
     * The map and list are stored as passed, not copied, so later changes by the caller show
     * through getLanguages and getLocalizedName.
     */
    public CountryModel(String id, String flagImgSrc, LinkedHashMap<String, String> localizedName,
                        ArrayList<LanguageModel> languages) {
        this.id = id;
        this.flagImgSrc = flagImgSrc;
        this.localizedName = localizedName;
        this.languages = languages;
    }

    public final String getFlagImgSrc() {
        return flagImgSrc;
    }

    public final String getId() {
        return id;
    }

    public final List<LanguageModel> getLanguages() {
        return languages;
    }

    /**
     * Returns null both when lang is not a key and when the map holds null for it.
     */
    public final String getLocalizedName(String lang) {
        if(localizedName.containsKey(lang)) {
            return localizedName.get(lang);
        }
        return null;
    }
}
