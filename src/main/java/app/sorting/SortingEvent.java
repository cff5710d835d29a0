package app.sorting;

import app.common.BaseBottomSheet;

/** Tells the offers list that the sort order changed (handled once per consumer). */
public final class SortingEvent extends BaseBottomSheet {
}
