package app.offertypes;

import androidx.fragment.app.Fragment;

import app.filter.FilterViewModel;
import app.offers.OffersViewModel;
import app.sorting.SortingViewModel;

/** The dashboard page that lists the list types (the members ViewClickDispatcher kind 6 uses). */
public class OffersEmptyItem extends Fragment {
    public OffersViewModel offersViewModel;
    public FilterViewModel filterViewModel;
    public SortingViewModel sortingViewModel;
}
