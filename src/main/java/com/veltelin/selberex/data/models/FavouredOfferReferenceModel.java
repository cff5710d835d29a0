/*
 * Identifies a favoured offer by its list type and offer id, with value equality so references can
 * serve as keys in sets and maps.
 */
package com.veltelin.selberex.data.models;

public class FavouredOfferReferenceModel {

    private final String loantype;

    private final String offerId;

    public FavouredOfferReferenceModel(String loantype, String offerId) {
        this.loantype = loantype;
        this.offerId = offerId;
    }

    public final String getLoantype() {
        return loantype;
    }

    public final String getOfferId() {
        return offerId;
    }

    /** Two references to the same offer of the same list type are equal. */
    @Override
    public boolean equals(Object other) {
        return other instanceof FavouredOfferReferenceModel
                && java.util.Objects.equals(loantype, ((FavouredOfferReferenceModel) other).loantype)
                && java.util.Objects.equals(offerId, ((FavouredOfferReferenceModel) other).offerId);
    }

    /**
     * Hashes the same two fields that equals compares, so equal references hash alike; either
     * field may be null, which Objects.hash accepts.
     */
    @Override
    public int hashCode() {
        return java.util.Objects.hash(loantype, offerId);
    }
}
