/*
 * Holds the views of one offer card as final public fields, set once in the constructor. Three
 * views are held under two names each, so code written against either name reaches the same view;
 * the constructor takes each such view once and assigns it to both fields. The label, value and
 * row fields let a caller fill a detail line or hide the whole row.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.veltelin.selberex.ui.components.ButtonBase;
import com.veltelin.selberex.ui.components.ImageButtonBase;

/**
 * The views of an offer card (layout item_offer_card), in the order of their ids. content,
 * detailsButton and linksLayout are the names OfferViewHolder uses for card, getLoanButton and
 * infoLinks.
 */
public final class OfferCardBinding {
    public final ConstraintLayout root;
    public final ImageButtonBase favouriteButton;
    public final ButtonBase getLoanButton;
    /**
     * Never a separate view: the constructor makes it the same object as getLoanButton, so a click
     * listener set through either name replaces one set through the other.
     */
    public final ButtonBase detailsButton;
    public final ImageView logo;
    public final ImageView highlightBadge;
    public final TextView advertisementLink;
    public final TextView ageLabel;
    public final TextView ageValue;
    public final TextView aprExample;
    public final TextView firstLoanLabel;
    public final TextView firstLoanValue;
    public final TextView sumLabel;
    public final TextView maxAmountValue;
    public final TextView maxAprLabel;
    public final TextView maxAprValue;
    public final TextView percentsPerDayLabel;
    public final TextView percentsPerDayValue;
    public final TextView percentsPerYearLabel;
    public final TextView percentsPerYearValue;
    public final TextView percentageValue;
    public final TextView receivingTimeLabel;
    public final TextView receivingTimeValue;
    public final TextView slogan;
    public final TextView termLabel;
    public final TextView termValue;
    /**
     * Each ...Row wraps one label and value pair, so hiding the row hides both.
     */
    public final ConstraintLayout ageRow;
    public final ConstraintLayout firstLoanRow;
    public final LinearLayoutCompat infoLinks;
    /**
     * The same container object as infoLinks.
     */
    public final LinearLayoutCompat linksLayout;
    public final ConstraintLayout card;
    /**
     * The card itself, typed as View, for callers that only need View methods.
     */
    public final View content;
    public final ConstraintLayout maxAmountRow;
    public final ConstraintLayout maxAprRow;
    public final ConstraintLayout percentageRow;
    public final ConstraintLayout percentsPerDayRow;
    public final ConstraintLayout percentsPerYearRow;
    public final ConstraintLayout receivingTimeRow;
    public final ConstraintLayout termRow;

    /**
     * Takes 36 views but sets 39 fields, because detailsButton, linksLayout and content are filled
     * from getLoanButton, infoLinks and card. The many TextView parameters bind by position, so
     * swapping two still compiles but mislabels the card.
     */
    public OfferCardBinding(ConstraintLayout root, ImageButtonBase favouriteButton, ButtonBase getLoanButton,
                            ImageView logo, ImageView highlightBadge, TextView advertisementLink,
                            TextView ageLabel, TextView ageValue, TextView aprExample, TextView firstLoanLabel,
                            TextView firstLoanValue, TextView sumLabel, TextView maxAmountValue,
                            TextView maxAprLabel, TextView maxAprValue, TextView percentsPerDayLabel,
                            TextView percentsPerDayValue, TextView percentsPerYearLabel,
                            TextView percentsPerYearValue, TextView percentageValue, TextView receivingTimeLabel,
                            TextView receivingTimeValue, TextView slogan, TextView termLabel, TextView termValue,
                            ConstraintLayout ageRow, ConstraintLayout firstLoanRow, LinearLayoutCompat infoLinks,
                            ConstraintLayout card, ConstraintLayout maxAmountRow, ConstraintLayout maxAprRow,
                            ConstraintLayout percentageRow, ConstraintLayout percentsPerDayRow,
                            ConstraintLayout percentsPerYearRow, ConstraintLayout receivingTimeRow,
                            ConstraintLayout termRow) {
        this.root = root;
        this.favouriteButton = favouriteButton;
        // Chained assignment: detailsButton gets getLoanButton's argument, then getLoanButton gets
        // the same value, so both fields hold one reference.
        this.getLoanButton = this.detailsButton = getLoanButton;
        this.logo = logo;
        this.highlightBadge = highlightBadge;
        this.advertisementLink = advertisementLink;
        this.ageLabel = ageLabel;
        this.ageValue = ageValue;
        this.aprExample = aprExample;
        this.firstLoanLabel = firstLoanLabel;
        this.firstLoanValue = firstLoanValue;
        this.sumLabel = sumLabel;
        this.maxAmountValue = maxAmountValue;
        this.maxAprLabel = maxAprLabel;
        this.maxAprValue = maxAprValue;
        this.percentsPerDayLabel = percentsPerDayLabel;
        this.percentsPerDayValue = percentsPerDayValue;
        this.percentsPerYearLabel = percentsPerYearLabel;
        this.percentsPerYearValue = percentsPerYearValue;
        this.percentageValue = percentageValue;
        this.receivingTimeLabel = receivingTimeLabel;
        this.receivingTimeValue = receivingTimeValue;
        this.slogan = slogan;
        this.termLabel = termLabel;
        this.termValue = termValue;
        this.ageRow = ageRow;
        this.firstLoanRow = firstLoanRow;
        // Views added through linksLayout land in infoLinks and the other way round, since both
        // fields hold one container.
        this.infoLinks = this.linksLayout = infoLinks;
        this.card = card;
        // content is card widened to View; because it is the same object, a visibility change made
        // through one name shows through the other.
        this.content = card;
        this.maxAmountRow = maxAmountRow;
        this.maxAprRow = maxAprRow;
        this.percentageRow = percentageRow;
        this.percentsPerDayRow = percentsPerDayRow;
        this.percentsPerYearRow = percentsPerYearRow;
        this.receivingTimeRow = receivingTimeRow;
        this.termRow = termRow;
    }
}
