/*
 * inflate creates the intro layout with no parent. The private constructor then finds the pager,
 * indicator row and continue button under its root, which the caller sets as content.
 */
package com.veltelin.selberex.databinding;

import android.view.LayoutInflater;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.veltelin.selberex.R;
import com.veltelin.selberex.ui.components.ButtonBase;

/** The views of layout activity_intro. */
public final class ActivityIntroBinding {
    public final ConstraintLayout root;
    public final ViewPager2 pager;
    /** The page indicators: one child a page, whose first child is its ImageView. */
    public final LinearLayoutCompat controlView;
    public final ButtonBase continueButton;

    private ActivityIntroBinding(ConstraintLayout root) {
        this.root = root;
        pager = root.findViewById(R.id.intro_pager);
        controlView = root.findViewById(R.id.control_view);
        continueButton = root.findViewById(R.id.continue_button);
    }

    public static ActivityIntroBinding inflate(LayoutInflater inflater) {
        // Because the parent is null, the layout_ attributes of the XML root are not applied until
        // the view is attached.
        return new ActivityIntroBinding((ConstraintLayout) inflater.inflate(R.layout.activity_intro, null, false));
    }
}
