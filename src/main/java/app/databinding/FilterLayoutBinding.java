/*
 * Keeps the filter dialog's views as final fields that the constructor fills once. The class does
 * no lookup itself, so whatever builds it decides which view lands in which field.
 */
package app.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import bindings.LayoutToolbarBinding;
import com.veltelin.selberex.ui.components.ButtonBase;

/** The views of the filter dialog (layout filter_layout) that FilterFragment keeps. */
public final class FilterLayoutBinding {
    public final ConstraintLayout root;
    public final LayoutToolbarBinding toolbar;
    public final ButtonBase searchButton;
    public final NestedScrollView scrollView;
    /** The receiving-time rows. */
    public final RecyclerView recyclerView;
    /**
     * The age and sum rows each have a label and a value text, with their row layouts listed
     * below.
     */
    public final TextView ageLabel;
    public final TextView ageValue;
    public final TextView sumLabel;
    public final TextView sumValue;
    public final TextView receivingTimeLabel;
    public final ConstraintLayout ageLayout;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout sumLayout;
    public final ConstraintLayout footerLayout;

    /**
     * Parameters are assigned in declaration order. Five of them are TextViews and five are
     * ConstraintLayouts, so a caller that mixes up their order still compiles and only shows the
     * wrong view at run time.
     */
    public FilterLayoutBinding(ConstraintLayout root, LayoutToolbarBinding toolbar, ButtonBase searchButton, NestedScrollView scrollView,
                               RecyclerView recyclerView, TextView ageLabel, TextView ageValue, TextView sumLabel,
                               TextView sumValue, TextView receivingTimeLabel, ConstraintLayout ageLayout,
                               ConstraintLayout contentLayout, ConstraintLayout sumLayout, ConstraintLayout footerLayout) {
        this.root = root;
        this.toolbar = toolbar;
        this.searchButton = searchButton;
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
        this.ageLabel = ageLabel;
        this.ageValue = ageValue;
        this.sumLabel = sumLabel;
        this.sumValue = sumValue;
        this.receivingTimeLabel = receivingTimeLabel;
        this.ageLayout = ageLayout;
        this.contentLayout = contentLayout;
        this.sumLayout = sumLayout;
        this.footerLayout = footerLayout;
    }
}
