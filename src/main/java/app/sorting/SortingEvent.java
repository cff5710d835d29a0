package app.sorting;

/** Tells the offers list that the sort order changed. */
public final class SortingEvent {
}
