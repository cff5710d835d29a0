/*
 * Holds one language as an id and a display name, both fixed at construction; CountryModel keeps a
 * list of these per country.
 */
package com.veltelin.selberex.data.models;

public class LanguageModel {

    private final String id;
    private final String displayName;

    public LanguageModel(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final String getId() {
        return id;
    }

}
