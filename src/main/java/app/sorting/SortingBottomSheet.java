package app.sorting;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import bindings.SortingSheetBinding;

/** The sheet that picks the sort order (the members ViewClickDispatcher kinds 9 and default use). */
public class SortingBottomSheet extends BottomSheetDialogFragment {
    public SortingViewModel sortingViewModel;
    /** The scroll state of the offers list, reset when the order changes. */
    public ListState listState;
    public SortingSheetBinding binding;
}
