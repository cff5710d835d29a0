package app.sorting;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.veltelin.selberex.data.models.OfferModel;

import java.util.ArrayList;
import java.util.Comparator;

/** The offers' sort order: its key ("popular" by default) and the events of a change. */
public final class SortingViewModel extends ViewModel {
    /** The sort keys the sheet offers, in its order; "popular" keeps the server's order. */
    public static final String[] OPTIONS = {"popular", "max_amount", "receiving_time"};

    public String sortKey = "popular";
    /** True while a sort other than "popular" is chosen. */
    public final MutableLiveData<Boolean> customSortActive = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<SortingEvent> sortEvents = new MutableLiveData<>();

    /**
     * A sorted copy of offers: "max_amount" puts the highest maximum amount first,
     * "receiving_time" the quickest payout first; other keys keep the given order. Ties keep it too.
     */
    public ArrayList<OfferModel> sort(ArrayList<OfferModel> offers) {
        ArrayList<OfferModel> sorted = new ArrayList<>(offers);
        if (sortKey.equals("max_amount")) {
            sorted.sort(Comparator.comparingDouble((OfferModel offer) -> Double.parseDouble(offer.getMaxAmount())).reversed());
        } else if (sortKey.equals("receiving_time")) {
            sorted.sort(Comparator.comparingInt((OfferModel offer) -> Integer.parseInt(offer.getReceivingTime())));
        }
        return sorted;
    }
}
