/*
 * Pairs a link's display name with its link string; OfferModel keeps a list of these for each
 * offer.
 */
package com.veltelin.selberex.data.models;

public class InfoLinkModel {

    private final String name;
    private final String link;

    public InfoLinkModel(String name, String link) {
        this.name = name;
        this.link = link;
    }

    public final String getLink() {
        return link;
    }

    public final String getName() {
        return name;
    }
}
