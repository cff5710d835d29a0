/*
 * Routes every LiveData callback of OffersFragment through one Observer; the kind number given at
 * construction picks the branch in onChanged. Each branch reads or writes the fragment's binding
 * and view models, and several end in updateOfferList. Kinds 1 and 7 receive BaseBottomSheet
 * events and mark them handled under the fragment's class name, so an event delivered again is
 * skipped. Kind 7 computes the filtered offer list and kind 2 turns the resulting state string
 * into which of the count, no-offers and no-filter-results views is shown.
 */
package app.offers2;

import app.adapters.MatchPredicate;
import app.common.BaseBottomSheet;
import app.filter.MaxAmountFilterDialog;
import app.filter.AgeFilterDialog;
import app.filter.FilterViewModel;
import app.header.HeaderBinding;
import app.sorting.SortingEvent;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.veltelin.selberex.data.models.OfferModel;
import com.veltelin.selberex.data.models.OffersListTypeModel;
import com.veltelin.selberex.data.models.ReceivingTimeModel;
import com.veltelin.selberex.ui.components.ImageButtonBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import androidx.core.text.HtmlCompat;

// One observer class for all of the fragment's LiveData; kind selects which one it handles.
public final class OffersObserver implements Observer {
    /**
     * Values 0 to 7 select their own cases; every other value, including the 8 used for the filter
     * loading flag, falls to the default branch.
     */
    public final int kind;
    public final OffersFragment fragment;

    public OffersObserver(OffersFragment offersFragment, int kind) {
        this.kind = kind;
        this.fragment = offersFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        OffersFragment offersFragment = this.fragment;
        switch (this.kind) {
            // customSortActive: the overlay is visible while custom sorting is on and gone
            // otherwise.
            case 0:
                Boolean bool = (Boolean) obj;
                String str = OffersFragment.logTag;
                offersFragment.getClass();
                if (bool) {
                    ((View) offersFragment.binding.overlay).setVisibility(View.VISIBLE);
                    return;
                } else {
                    ((View) offersFragment.binding.overlay).setVisibility(View.GONE);
                    return;
                }
            // The handled key is OffersFragment.class.toString(), that is "class
            // app.offers2.OffersFragment". Every sheet gets marked, but only a SortingEvent
            // refreshes the list.
            case 1:
                BaseBottomSheet baseBottomSheet = (BaseBottomSheet) obj;
                offersFragment.getClass();
                if (baseBottomSheet.isHandledBy(OffersFragment.class.toString())) {
                    return;
                }
                baseBottomSheet.markHandledBy(OffersFragment.class.toString());
                if (baseBottomSheet instanceof SortingEvent) {
                    offersFragment.updateOfferList();
                    return;
                }
                return;
            case 2:
                String offersState = (String) obj;
                offersFragment.getClass();
                offersState.getClass();
                // state starts at 2, so OFFERS_STATE_NO_FILTERED_RESULTS leaves it unchanged; any
                // other unknown string becomes -1 and the default case changes nothing.
                int state = 2;
                switch (offersState) {
                    case "OFFERS_STATE_NORMAL":
                        state = 0;
                        break;
                    case "OFFERS_STATE_NO_RESULTS":
                        state = 1;
                        break;
                    case "OFFERS_STATE_NO_FILTERED_RESULTS":
                        break;
                    default:
                        state = -1;
                        break;
                }
                switch (state) {
                    case 0:
                        // The count uses the same source as updateOfferList, selectedItems while
                        // loading is TRUE and all offers otherwise; with 12 offers, 12 is
                        // formatted into the translated template before it is parsed as HTML.
                        int c = Boolean.TRUE.equals(offersFragment.filterViewModel.loading.getValue()) ? offersFragment.filterViewModel.selectedItems.size() : offersFragment.offersViewModel.offers.size();
                        ((TextView) offersFragment.binding.countText).setText(HtmlCompat.fromHtml(String.format(offersFragment.strings.translate("choose_from_offers_with_dynamic_value"), Integer.valueOf(c)), 0));
                        ((LinearLayout) offersFragment.binding.countLayout).setVisibility(View.VISIBLE);
                        ((TextView) offersFragment.binding.noOffersText).setVisibility(View.GONE);
                        ((TextView) offersFragment.binding.noFilterResultsText).setVisibility(View.GONE);
                        return;
                    case 1:
                        ((LinearLayout) offersFragment.binding.countLayout).setVisibility(View.GONE);
                        ((TextView) offersFragment.binding.noOffersText).setVisibility(View.VISIBLE);
                        ((TextView) offersFragment.binding.noFilterResultsText).setVisibility(View.GONE);
                        return;
                    case 2:
                        ((LinearLayout) offersFragment.binding.countLayout).setVisibility(View.GONE);
                        ((TextView) offersFragment.binding.noOffersText).setVisibility(View.GONE);
                        ((TextView) offersFragment.binding.noFilterResultsText).setVisibility(View.VISIBLE);
                        return;
                    default:
                        return;
                }
            // A new offers list shows the header actions only when it has entries; INVISIBLE keeps
            // their space in the layout.
            case 3:
                List list = (List) obj;
                offersFragment.getClass();
                if (list.size() > 0) {
                    ((ConstraintLayout) ((HeaderBinding) offersFragment.binding.header).actionsLayout).setVisibility(View.VISIBLE);
                } else {
                    ((ConstraintLayout) ((HeaderBinding) offersFragment.binding.header).actionsLayout).setVisibility(View.INVISIBLE);
                }
                // The highlighted-offers config is reloaded before the list is rebuilt, so the
                // refreshed rows use it.
                offersFragment.offersAdapter.loadHighlightedOffersConfig();
                offersFragment.updateOfferList();
                return;
            // A null list type hides typeButton and falls back to the translated "offers" title.
            case 4:
                OffersListTypeModel offersListTypeModel = (OffersListTypeModel) obj;
                if (offersListTypeModel != null) {
                    ((ImageButtonBase) ((HeaderBinding) offersFragment.binding.header).typeButton).setVisibility(View.VISIBLE);
                    ((TextView) ((HeaderBinding) offersFragment.binding.header).titleText).setText(offersListTypeModel.getName());
                    return;
                } else {
                    ((ImageButtonBase) ((HeaderBinding) offersFragment.binding.header).typeButton).setVisibility(View.GONE);
                    ((TextView) ((HeaderBinding) offersFragment.binding.header).titleText).setText(offersFragment.strings.translate("offers"));
                    return;
                }
            // hasSeFlag controls warningLayout.
            case 5:
                Boolean bool2 = (Boolean) obj;
                offersFragment.getClass();
                if (bool2) {
                    ((ConstraintLayout) offersFragment.binding.warningLayout).setVisibility(View.VISIBLE);
                    return;
                } else {
                    ((ConstraintLayout) offersFragment.binding.warningLayout).setVisibility(View.GONE);
                    return;
                }
            // hasNlFlag controls warningPopup.
            case 6:
                Boolean bool3 = (Boolean) obj;
                offersFragment.getClass();
                if (bool3) {
                    ((ConstraintLayout) offersFragment.binding.warningPopup).setVisibility(View.VISIBLE);
                    return;
                } else {
                    ((ConstraintLayout) offersFragment.binding.warningPopup).setVisibility(View.GONE);
                    return;
                }
            // MaxAmountFilterDialog recomputes the filter result and then posts an AgeFilterDialog
            // to navigation; that event passes through this branch again and calls
            // updateOfferList.
            case 7:
                BaseBottomSheet baseBottomSheet2 = (BaseBottomSheet) obj;
                offersFragment.getClass();
                if (baseBottomSheet2.isHandledBy(OffersFragment.class.toString())) {
                    return;
                }
                baseBottomSheet2.markHandledBy(OffersFragment.class.toString());
                if (baseBottomSheet2 instanceof MaxAmountFilterDialog) {
                    // Keep only the offers that pass every active filter
                    FilterViewModel filterViewModel = offersFragment.filterViewModel;
                    ArrayList offers = offersFragment.offersViewModel.offers;
                    ArrayList filtered = new ArrayList<>();
                    MutableLiveData thresholdFilter = filterViewModel.savedSum;
                    MutableLiveData rangeFilter = filterViewModel.savedAge;
                    Iterator iterator = offers.iterator();
                    while (iterator.hasNext()) {
                        OfferModel offer = (OfferModel) iterator.next();
                        // An offer fails the amount filter only when savedSum is non-empty and the
                        // offer's max amount is below it: with savedSum "5000", an offer with max
                        // amount "3000" is dropped and one with "8000" is kept. Values are parsed
                        // with Integer.parseInt, so non-numeric text throws NumberFormatException.
                        boolean matches = !(thresholdFilter.getValue() != null && !Objects.equals(thresholdFilter.getValue(), "")
                                && Integer.parseInt(offer.getMaxAmount()) < Integer.parseInt((String) thresholdFilter.getValue()));
                        // savedAge must lie within the offer's minYears to maxYears, both ends
                        // included: age "25" keeps an offer for 18 to 70 and drops one for 30 to
                        // 60.
                        if (rangeFilter.getValue() != null && !Objects.equals(rangeFilter.getValue(), "")
                                && (Integer.parseInt((String) rangeFilter.getValue()) < Integer.parseInt(offer.getMinYears())
                                || Integer.parseInt((String) rangeFilter.getValue()) > Integer.parseInt(offer.getMaxYears()))) {
                            matches = false;
                        }
                        // When any items are saved, the offer is dropped unless at least one of
                        // them satisfies MatchPredicate(2, offer).
                        if (filterViewModel.savedItems.size() > 0 && (ReceivingTimeModel) filterViewModel.savedItems.stream()
                                .filter(new MatchPredicate(2, offer)).findFirst().orElse(null) == null) {
                            matches = false;
                        }
                        if (matches) {
                            filtered.add(offer);
                        }
                    }
                    // selectedItems is replaced before loading is set, because the refresh
                    // triggered through the AgeFilterDialog event reads it while loading is TRUE.
                    filterViewModel.selectedItems = filtered;
                    if (thresholdFilter.getValue() != null && !Objects.equals(thresholdFilter.getValue(), "")
                            || rangeFilter.getValue() != null && !Objects.equals(rangeFilter.getValue(), "")
                            || filterViewModel.savedItems.size() > 0) {
                        // loading is TRUE when at least one filter is set and FALSE otherwise,
                        // which makes updateOfferList fall back to the full offers list.
                        filterViewModel.loading.setValue(Boolean.TRUE);
                    } else {
                        filterViewModel.loading.setValue(Boolean.FALSE);
                    }
                    filterViewModel.navigation.setValue(new AgeFilterDialog());
                }
                if (baseBottomSheet2 instanceof AgeFilterDialog) {
                    offersFragment.updateOfferList();
                    return;
                }
                return;
            // Reached for the filter loading flag: the header's filterIndicator shows while it is
            // true.
            default:
                Boolean bool4 = (Boolean) obj;
                offersFragment.getClass();
                if (bool4) {
                    ((View) ((HeaderBinding) offersFragment.binding.header).filterIndicator).setVisibility(View.VISIBLE);
                    return;
                } else {
                    ((View) ((HeaderBinding) offersFragment.binding.header).filterIndicator).setVisibility(View.GONE);
                    return;
                }
        }
    }
}
