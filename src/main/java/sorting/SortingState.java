package sorting;

/** The sorting option marked as selected in a sorting list (OptionsAdapter, mode 2). */
public final class SortingState {
    public String selectedOption;

    public SortingState(String selectedOption) {
        this.selectedOption = selectedOption;
    }
}
