/*
 * Holds every view of the offer details page as a final public field, so callers reach each view
 * directly. All of them come in through one constructor and stay fixed for the binding's life.
 * ViewStateObserver reads loading and container to swap the loading include and the page. The
 * hint, value and wrapper fields let a caller fill each detail row or hide it.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.selberex.wrapper.ViewHolderWrapper;

import com.veltelin.selberex.ui.components.ButtonBase;

/**
 * The views of the offer details (layout fragment_offer), taken in the order of their ids; each
 * field is named by the role OfferFragment gives it: a hint (label) and a value per detail row,
 * the wrapper that hides the row, the title, tip and description texts and the links.
 */
public final class FragmentOfferBinding {
    public final ConstraintLayout root;
    /** The loading include, shown until the page's view state is normal. */
    public final ViewHolderWrapper loading;
    public final ButtonBase closeButton;
    public final ImageView headerImage;
    public final NestedScrollView scrollView;
    public final TextView ageHint;
    public final TextView ageValue;
    public final TextView tipText;
    public final TextView title;
    public final TextView maxAmountValue;
    public final TextView firstLoanHint;
    public final TextView firstLoanValue;
    public final TextView termHint;
    public final TextView termValue;
    public final TextView maxAprHint;
    public final TextView maxAprValue;
    /**
     * contactInfoHint has no matching value field in this binding; only the hint text view is
     * held.
     */
    public final TextView contactInfoHint;
    public final TextView receivingTimeHint;
    public final TextView receivingTimeValue;
    /**
     * percentageValue has a wrapper (percentageWrapper) but no hint field.
     */
    public final TextView percentageValue;
    public final TextView descriptionText;
    public final TextView perDayHint;
    public final TextView perDayValue;
    public final TextView perYearHint;
    public final TextView perYearValue;
    /**
     * sumHint also stands alone, with no value field of the same name.
     */
    public final TextView sumHint;
    /**
     * Each ...Wrapper groups one detail row, so hiding the wrapper removes its hint and value
     * together rather than leaving an empty label.
     */
    public final ConstraintLayout ageWrapper;
    public final ConstraintLayout percentageWrapper;
    /**
     * A LinearLayoutCompat, so links added to it stack one after another.
     * ItemInfoLinkBinding.inflate inflates with no parent, so a link appears only once its root is
     * added to a container like this one.
     */
    public final LinearLayoutCompat linksContainer;
    public final ConstraintLayout maxAmountWrapper;
    public final ConstraintLayout firstLoanWrapper;
    public final ConstraintLayout termWrapper;
    public final ConstraintLayout perDayWrapper;
    public final ConstraintLayout maxAprWrapper;
    public final ConstraintLayout receivingTimeWrapper;
    public final ConstraintLayout perYearWrapper;
    /**
     * While loading, ViewStateObserver sets this INVISIBLE rather than GONE, so the page keeps its
     * measured space and does not jump when it turns VISIBLE again.
     */
    public final ConstraintLayout container;

    /**
     * Arguments bind by position, and 21 of them are TextViews. Swapping two TextView arguments
     * still compiles but silently shows text in the wrong row, so keep the argument order equal to
     * the field order.
     */
    public FragmentOfferBinding(ConstraintLayout root, ViewHolderWrapper loading, ButtonBase closeButton,
                                ImageView headerImage, NestedScrollView scrollView, TextView ageHint,
                                TextView ageValue, TextView tipText, TextView title, TextView maxAmountValue,
                                TextView firstLoanHint, TextView firstLoanValue, TextView termHint, TextView termValue,
                                TextView maxAprHint, TextView maxAprValue, TextView contactInfoHint,
                                TextView receivingTimeHint, TextView receivingTimeValue, TextView percentageValue,
                                TextView descriptionText, TextView perDayHint, TextView perDayValue,
                                TextView perYearHint, TextView perYearValue, TextView sumHint,
                                ConstraintLayout ageWrapper, ConstraintLayout percentageWrapper,
                                LinearLayoutCompat linksContainer, ConstraintLayout maxAmountWrapper,
                                ConstraintLayout firstLoanWrapper, ConstraintLayout termWrapper,
                                ConstraintLayout perDayWrapper, ConstraintLayout maxAprWrapper,
                                ConstraintLayout receivingTimeWrapper, ConstraintLayout perYearWrapper,
                                ConstraintLayout container) {
        // Plain assignments with no checks: a null argument stays null in its field, and a later
        // access through that field throws.
        this.root = root;
        this.loading = loading;
        this.closeButton = closeButton;
        this.headerImage = headerImage;
        this.scrollView = scrollView;
        this.ageHint = ageHint;
        this.ageValue = ageValue;
        this.tipText = tipText;
        this.title = title;
        this.maxAmountValue = maxAmountValue;
        this.firstLoanHint = firstLoanHint;
        this.firstLoanValue = firstLoanValue;
        this.termHint = termHint;
        this.termValue = termValue;
        this.maxAprHint = maxAprHint;
        this.maxAprValue = maxAprValue;
        this.contactInfoHint = contactInfoHint;
        this.receivingTimeHint = receivingTimeHint;
        this.receivingTimeValue = receivingTimeValue;
        this.percentageValue = percentageValue;
        this.descriptionText = descriptionText;
        this.perDayHint = perDayHint;
        this.perDayValue = perDayValue;
        this.perYearHint = perYearHint;
        this.perYearValue = perYearValue;
        this.sumHint = sumHint;
        this.ageWrapper = ageWrapper;
        this.percentageWrapper = percentageWrapper;
        this.linksContainer = linksContainer;
        this.maxAmountWrapper = maxAmountWrapper;
        this.firstLoanWrapper = firstLoanWrapper;
        this.termWrapper = termWrapper;
        this.perDayWrapper = perDayWrapper;
        this.maxAprWrapper = maxAprWrapper;
        this.receivingTimeWrapper = receivingTimeWrapper;
        this.perYearWrapper = perYearWrapper;
        this.container = container;
    }
}
