package app.sorting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.veltelin.selberex.data.models.SortingOptionModel;

import app.adapters.OptionsAdapter;
import app.push.AppSettingsStore;
import app.push.CountryRepository;
import app.push.ViewClickDispatcher;

import bindings.SortingSheetBinding;

import java.util.ArrayList;

import sorting.SortingState;

/**
 * The sheet that picks the sort order of the offers: one row per SortingViewModel option, the
 * current one marked. A tap is handled by ViewClickDispatcher kind 9, the close button by its
 * default kind.
 */
public class SortingBottomSheet extends BottomSheetDialogFragment {
    public SortingViewModel sortingViewModel;
    /** The scroll state of the offers list, reset when the order changes. */
    public ListState listState = new ListState();
    public SortingSheetBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SortingSheetBinding.inflate(inflater, container);
        return binding.rootLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The activity's view model, the one the offers page sorts with.
        sortingViewModel = new ViewModelProvider(requireActivity()).get(SortingViewModel.class);
        CountryRepository strings = CountryRepository.getInstance(requireContext(), new AppSettingsStore(requireContext(), 7));
        ArrayList<SortingOptionModel> options = new ArrayList<>();
        for (String key : SortingViewModel.OPTIONS) {
            options.add(new SortingOptionModel(key, strings.translate("sort_" + key)));
        }
        binding.titleText.setText(strings.translate("sorting"));
        binding.closeButton.setOnClickListener(new ViewClickDispatcher(16, this));
        binding.optionsList.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.optionsList.setAdapter(new OptionsAdapter(requireContext(), this, options,
                new SortingState(sortingViewModel.sortKey)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
