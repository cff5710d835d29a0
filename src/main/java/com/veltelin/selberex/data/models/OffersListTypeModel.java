/*
 * Describes one offers list type: its id, name, icon URL and whether it is the primary list, all
 * fixed at construction.
 */
package com.veltelin.selberex.data.models;

public class OffersListTypeModel {

    public static final String ID_INFORMATION = "ID_INFORMATION";

    private final String id;
    private final String name;
    private final boolean isPrimary;

    public final String getIconUrl() {
        return iconUrl;
    }

    private final String iconUrl;

    /**
     * Arguments come in the order id, name, iconUrl, isPrimary, which differs from the field
     * declaration order.
     */
    public OffersListTypeModel(String id, String name, String iconUrl, boolean isPrimary) {
        this.id = id;
        this.name = name;
        this.isPrimary = isPrimary;
        this.iconUrl = iconUrl;
    }

    public final String getId() {
        return id;
    }

    public final boolean isPrimary() {
        return isPrimary;
    }

    public final String getName() {
        return name;
    }
}
