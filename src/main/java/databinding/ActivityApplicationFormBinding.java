/*
 * Holds the application form's views. The caller passes the toolbar binding, the wrapped loading
 * layout and the form's buttons, checkbox, list, labels, values, cards and separator. The
 * constructor itself looks up the progress layout, progress indicator, three step layouts and
 * retry layout under root. Nothing is inflated here, so root must already be the inflated form.
 */
package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.selberex.wrapper.ViewHolderWrapper;

import bindings.LayoutToolbarBinding;
import com.veltelin.selberex.R;
import com.veltelin.selberex.ui.components.ButtonBase;

/**
 * The views of the application form (layout activity_application_form). The progress bar, the
 * three step layouts and the retry layout are taken from root.
 */
public final class ActivityApplicationFormBinding {
    public final ConstraintLayout root;
    public final LayoutToolbarBinding toolbar;
    public final ViewHolderWrapper loadingLayout;
    public final ButtonBase submitButton;
    public final ButtonBase continueButton;
    public final CheckBox allTimesCheckBox;
    public final NestedScrollView dimOverlay;
    public final RecyclerView recyclerView;
    public final TextView ageLabel;
    public final TextView ageValue;
    public final TextView sumLabel;
    public final TextView sumValue;
    public final TextView receivingTimeLabel;
    public final View separator;
    public final ConstraintLayout ageButton;
    public final ConstraintLayout formLayout;
    public final ConstraintLayout sumButton;
    public final ConstraintLayout sumCard;
    public final ConstraintLayout ageCard;
    public final ConstraintLayout receivingTimeCard;
    public final LinearLayout progressLayout;
    public final View progressIndicator;
    /**
     * The step layouts are kept as plain View, so only View methods such as visibility apply
     * without a cast.
     */
    public final View step1Layout;
    public final View step2Layout;
    public final View step3Layout;
    /**
     * retryLayout is a plain View found by id, separate from loadingLayout, which comes wrapped.
     */
    public final View retryLayout;

    /**
     * The arguments are positional, and many share a type (TextView, ConstraintLayout,
     * ButtonBase). Swapping two of the same type compiles but wires the wrong view, so call sites
     * must keep the declared order.
     */
    public ActivityApplicationFormBinding(ConstraintLayout root, LayoutToolbarBinding toolbar, ViewHolderWrapper loadingLayout,
            ButtonBase submitButton, ButtonBase continueButton, CheckBox allTimesCheckBox, NestedScrollView dimOverlay,
            RecyclerView recyclerView, TextView ageLabel, TextView ageValue, TextView sumLabel, TextView sumValue,
            TextView receivingTimeLabel, View separator, ConstraintLayout ageButton, ConstraintLayout formLayout,
            ConstraintLayout sumButton, ConstraintLayout sumCard, ConstraintLayout ageCard,
            ConstraintLayout receivingTimeCard) {
        this.root = root;
        this.toolbar = toolbar;
        this.loadingLayout = loadingLayout;
        this.submitButton = submitButton;
        this.continueButton = continueButton;
        this.allTimesCheckBox = allTimesCheckBox;
        this.dimOverlay = dimOverlay;
        this.recyclerView = recyclerView;
        this.ageLabel = ageLabel;
        this.ageValue = ageValue;
        this.sumLabel = sumLabel;
        this.sumValue = sumValue;
        this.receivingTimeLabel = receivingTimeLabel;
        this.separator = separator;
        this.ageButton = ageButton;
        this.formLayout = formLayout;
        this.sumButton = sumButton;
        this.sumCard = sumCard;
        this.ageCard = ageCard;
        this.receivingTimeCard = receivingTimeCard;
        // These six views are found by id under root rather than passed in, so each is null if the
        // layout lacks its id. root must be the whole form layout, not a child, or views outside
        // that child are missed.
        this.progressLayout = root.findViewById(R.id.view_27a);
        this.progressIndicator = root.findViewById(R.id.view_125);
        this.step1Layout = root.findViewById(R.id.view_2c2);
        this.step2Layout = root.findViewById(R.id.view_2d4);
        this.step3Layout = root.findViewById(R.id.view_2d5);
        this.retryLayout = root.findViewById(R.id.view_2c1);
    }
}
