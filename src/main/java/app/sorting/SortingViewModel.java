package app.sorting;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** The offers' sort order: its key ("popular" by default) and the events of a change. */
public final class SortingViewModel extends ViewModel {
    public String sortKey = "popular";
    /** True while a sort other than "popular" is chosen. */
    public final MutableLiveData<Boolean> customSortActive = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<SortingEvent> sortEvents = new MutableLiveData<>();
}
