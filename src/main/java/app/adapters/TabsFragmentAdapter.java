/*
 * Supplies ViewPager2 pages from a list of ready-made Fragment instances and lets a page be
 * swapped in place. Each page's id is its fragment's hashCode, and containsItem looks that id up
 * in the current list, so after replaceFragment the pager finds the old id gone and asks
 * createFragment for the fragment now at that position. mode only picks a switch branch; both
 * branches act the same.
 */
package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.Iterator;

import androidx.fragment.app.FragmentActivity;

public final class TabsFragmentAdapter
        extends FragmentStateAdapter {
    /**
     * The pager's pages; the list is kept as passed and changed in place by replaceFragment.
     */
    public final ArrayList fragments;

    public TabsFragmentAdapter(
            FragmentActivity activity, ArrayList list, int viewMode
    ) {
        super(activity);

        mode = viewMode;
        fragments = list;
    }

    public final int mode;

    @Override
    public final int getItemCount() {
        switch (mode) {
            case 0:
                return fragments.size();
            default:
                return fragments.size();
        }
    }

    @Override
    public final long getItemId(int position) {
        switch (mode) {
            case 0:
                // The int hash is widened to long; a negative hash such as -5 becomes -5L, and
                // containsItem compares the same widened value, so it still matches.
                return ((Fragment) fragments.get(position)).hashCode();
            default:
                return ((Fragment) fragments.get(position)).hashCode();
        }
    }

    @Override
    public final boolean containsItem(long itemId) {
        switch (mode) {
            case 0: {
                // A linear scan: if no fragment's hash equals itemId, or the list is empty, result
                // stays null and false is returned.
                Iterator iterator = fragments.iterator();

                boolean containsFound = false;

                Boolean result = null;

                while (true) {
                    if (iterator.hasNext()) {
                        Fragment fragment = (Fragment)
                                iterator
                                        .next();

                        if (fragment.hashCode() == itemId) {
                            Boolean matchResult = Boolean.TRUE;

                            result = matchResult;
                            break;
                        }
                    } else
                        break;
                }

                if (result != null)
                    containsFound = result.booleanValue();

                return containsFound;
            }
            default: {
                boolean containsFound = false;

                Iterator iterator = fragments.iterator();

                Boolean result = null;

                while (true) {
                    if (iterator.hasNext()) {
                        Fragment fragment = (Fragment)
                                iterator
                                        .next();

                        if (fragment.hashCode() == itemId) {
                            Boolean matchResult = Boolean.TRUE;
                            result = matchResult;
                            break;
                        }
                    } else
                        break;
                }

                if (result != null)
                    containsFound = result.booleanValue();

                return containsFound;
            }
        }
    }

    @Override
    public final Fragment createFragment(int position) {
        switch (mode) {
            case 0:
                // Returns the stored instance itself, not a new fragment.
                return (Fragment) fragments.get(position);
            default:
                return (Fragment) fragments.get(position);
        }
    }

    public void replaceFragment(int position, Fragment fragment) {
        fragments.set(position, fragment);

        // Notifying after the set lets the pager compare old and new ids; the new fragment
        // normally has a different hash, so the old page is removed and the new one created.
        notifyItemChanged(position);
    }
}
