/*
 * Holds one sorting option as an id and a display name, both fixed at construction and returned
 * unchanged.
 */
package com.veltelin.selberex.data.models;

public class SortingOptionModel {

    private final String id;

    private final String name;

    public SortingOptionModel (String id, String name) {
        this.id = id;
        this.name = name;
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }
}
