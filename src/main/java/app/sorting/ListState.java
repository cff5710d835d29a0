package app.sorting;

/** Where the offers list was scrolled to; a new sort order starts it at the top again. */
public final class ListState {
    public int position;

    public void reset() {
        position = 0;
    }
}
