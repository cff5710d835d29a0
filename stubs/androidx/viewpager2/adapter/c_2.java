package androidx.viewpager2.adapter;

/**
 * Stand-in for the page-change hook of FragmentStateAdapter's lifecycle enforcer
 * (PageChangeDispatcher kind 2), which the library keeps package-private: e runs the update it
 * was given.
 */
public class c_2 {
    private final Runnable update;

    public c_2(Runnable update) {
        this.update = update;
    }

    public void e(boolean dataSetChanged) {
        update.run();
    }
}
