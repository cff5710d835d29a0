/*
 * Inflates fragment_list_types with two vertical lists: the list types (SelectionAdapter over
 * allOffers) and the offers (OfferListAdapter over a copy of visibleOffers). All three view models
 * are scoped to the activity, so other dashboard fragments share them. Two observers tied to the
 * view's lifecycle keep both lists current.
 */
package app.offertypes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.OfferListAdapter;
import app.adapters.SelectionAdapter;
import app.filter.FilterViewModel;
import app.offers.OffersViewModel;
import app.sorting.SortingViewModel;
import app.viewmodel.ViewModelFactory;

import com.veltelin.selberex.R;

import java.util.ArrayList;

/**
 * The dashboard's first page when list types exist: the list types (the selected one
 * highlighted; picking one goes through ViewClickDispatcher kind 6) above the first offers of the
 * current type.
 */
public class OffersEmptyItem extends Fragment {
    /**
     * Set in onCreateView and null before it runs; they hold the activity's shared instances.
     */
    public OffersViewModel offersViewModel;
    public FilterViewModel filterViewModel;
    public SortingViewModel sortingViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_types, container, false);
        // OffersViewModel needs the ViewModelFactory to be built; the filter and sorting models
        // use the default factory.
        offersViewModel = new ViewModelProvider(requireActivity(),
                new ViewModelFactory(requireContext().getApplicationContext(), 2)).get(OffersViewModel.class);
        filterViewModel = new ViewModelProvider(requireActivity()).get(FilterViewModel.class);
        sortingViewModel = new ViewModelProvider(requireActivity()).get(SortingViewModel.class);

        SelectionAdapter typesAdapter = new SelectionAdapter(requireContext(), this, offersViewModel.allOffers);
        RecyclerView types = view.findViewById(R.id.list_types);
        types.setLayoutManager(new LinearLayoutManager(requireContext()));
        types.setAdapter(typesAdapter);

        // The offers adapter gets its own list, so what it shows changes only when the offersList
        // observer below refills it.
        ArrayList visibleOffers = new ArrayList(offersViewModel.visibleOffers);
        OfferListAdapter offersAdapter = new OfferListAdapter(requireContext(), this, visibleOffers);
        RecyclerView offers = view.findViewById(R.id.list_type_offers);
        offers.setLayoutManager(new LinearLayoutManager(requireContext()));
        offers.setAdapter(offersAdapter);

        // A new list type changes only which type is highlighted, so the types adapter just
        // redraws its rows.
        offersViewModel.selectedListType.observe(getViewLifecycleOwner(), type -> typesAdapter.notifyDataSetChanged());
        // Refills the list object the adapter already holds (clear, then addAll) instead of
        // swapping lists. LiveData also calls this at once if offersList already has a value.
        offersViewModel.offersList.observe(getViewLifecycleOwner(), list -> {
            visibleOffers.clear();
            visibleOffers.addAll(offersViewModel.visibleOffers);
            offersAdapter.notifyDataSetChanged();
        });
        return view;
    }
}
