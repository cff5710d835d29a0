/*
 * Holds one loan offer as the app shows it: identity, display text, amount and term ranges, rate
 * figures, visibility settings and related links. The constructor takes every value at once, and
 * the getters return them unchanged, with no parsing, defaults or checks. Any conversion of the
 * string figures to numbers, and any handling of null, is left to the code that reads them.
 */
package com.veltelin.selberex.data.models;

import java.util.ArrayList;
import java.util.List;

public class OfferModel {

    private final String id;

    private final String name;

    private final String image;

    private final String affiliateLink;

    private final String firstLoan;

    /**
     * Amounts, years and rate figures are kept as strings exactly as given; nothing here checks
     * that a minimum is below its maximum or that the text is a number.
     */
    private final String minAmount;

    private final String maxAmount;

    private final String minYears;

    private final String maxYears;

    /**
     * The localized term strings are stored apart from minYears and maxYears and are not derived
     * from them, so the two can disagree if a caller passes mismatched values.
     */
    private final String minTermLocalized;

    private final String maxTermLocalized;

    private final String slogan;

    private final String receivingTime;

    private final String receivingTimeLocalized;

    /**
     * zeroPercent and allowRedirect are the only int fields; any int value is kept as given, not
     * just 0 or 1.
     */
    private final int zeroPercent;

    private final String zeroPercentValue;

    private final String infoTitle;

    private final String infoDescription;

    private final String maxApr;

    private final String aprExample;

    private final int allowRedirect;

    /**
     * visibleParams and infoLinks keep the caller's own ArrayList objects rather than copies, so
     * changes made later through the caller's reference or through the getters show up in this
     * offer even though the fields are final.
     */
    private final List<String> visibleParams;

    private final String percentsPerDay;

    private final String percentsPerYear;

    private final String realAprMin;

    private final String realAprMax;

    private final List<InfoLinkModel> infoLinks;


    /**
     * Parameters are positional and most share the type String, so swapping two neighbours such as
     * minAmount and maxAmount still compiles and stores the wrong values; every call site must
     * follow this exact order.
     */
    public OfferModel(String id, String name, String image, String affiliateLink, String firstLoan,
                      String minAmount, String maxAmount, String minYears, String maxYears,
                      String minTermLocalized, String maxTermLocalized, String slogan,
                      String receivingTime, String receivingTimeLocalized, int zeroPercent,
                      String zeroPercentValue, String infoTitle, String infoDescription,
                      String maxApr, String aprExample, int allowRedirect,
                      ArrayList<String> visibleParams, String percentsPerDay, String percentsPerYear,
                      String realAprMin, String realAprMax, ArrayList<InfoLinkModel> infoLinks) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.affiliateLink = affiliateLink;
        this.firstLoan = firstLoan;
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;
        this.minYears = minYears;
        this.maxYears = maxYears;
        this.minTermLocalized = minTermLocalized;
        this.maxTermLocalized = maxTermLocalized;
        this.slogan = slogan;
        this.receivingTime = receivingTime;
        this.receivingTimeLocalized = receivingTimeLocalized;
        this.zeroPercent = zeroPercent;
        this.zeroPercentValue = zeroPercentValue;
        this.infoTitle = infoTitle;
        this.infoDescription = infoDescription;
        this.maxApr = maxApr;
        this.aprExample = aprExample;
        this.allowRedirect = allowRedirect;
        this.visibleParams = visibleParams;
        this.percentsPerDay = percentsPerDay;
        this.percentsPerYear = percentsPerYear;
        this.realAprMin = realAprMin;
        this.realAprMax = realAprMax;
        this.infoLinks = infoLinks;
    }

    public final String getId() {
        return id;
    }

    /** The offer's name, the title of its details page. */
    public final String getTitle() {
        return name;
    }

    public final String getReceivingTime() {
        return receivingTime;
    }

    public final String getMinAmount() {
        return minAmount;
    }

    public final String getMinYears() {
        return minYears;
    }

    public final String getFirstLoan() {
        return firstLoan;
    }

    public final int getZeroPercent() {
        return zeroPercent;
    }

    public final String getZeroPercentValue() {
        return zeroPercentValue;
    }

    public final String getInfoTitle() {
        return infoTitle;
    }

    public final String getInfoDescription() {
        return infoDescription;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes what every
     * other holder of this offer sees.
     */
    public final List<String> getVisibleParams() {
        return visibleParams;
    }

    public final String getMinTermLocalized() {
        return minTermLocalized;
    }

    public final String getReceivingTimeLocalized() {
        return receivingTimeLocalized;
    }

    public final String getMaxYears() {
        return maxYears;
    }

    public final String getMaxTermLocalized() {
        return maxTermLocalized;
    }

    public final String getSlogan() {
        return slogan;
    }

    public final String getMaxAmount() {
        return maxAmount;
    }

    public final String getImage() {
        return image;
    }

    public final String getAffiliateLink() {
        return affiliateLink;
    }

    public final String getAprExample() {
        return aprExample;
    }

    public final String getMaxApr() {
        return maxApr;
    }

    public final int getAllowRedirect() {
        return allowRedirect;
    }

    public final String getPercentsPerDay() {
        return percentsPerDay;
    }

    public final String getPercentsPerYear() {
        return percentsPerYear;
    }

    public final String getRealAprMin() {
        return realAprMin;
    }

    public final String getRealAprMax() {
        return realAprMax;
    }

    /**
     * Like getVisibleParams, this hands out the stored list, not a copy.
     */
    public final List<InfoLinkModel> getInfoLinks() {
        return infoLinks;
    }
}
