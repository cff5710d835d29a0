/*
 * inflate builds the sorting sheet from its layout without attaching it. The constructor then
 * finds the title, close button and options list under that root.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.veltelin.selberex.R;
import com.veltelin.selberex.ui.components.ImageButtonBase;

/** The views of the sorting sheet (layout bottom_sheet_sorting) that its callers use. */
public final class SortingSheetBinding {
    public final ConstraintLayout rootLayout;
    public final TextView titleText;
    public final ImageButtonBase closeButton;
    public final RecyclerView optionsList;

    /**
     * findViewById returns null for an id that is absent under rootLayout, so these fields are
     * null if the layout lacks them.
     */
    public SortingSheetBinding(ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
        this.titleText = rootLayout.findViewById(R.id.sorting_title);
        this.closeButton = rootLayout.findViewById(R.id.sorting_close);
        this.optionsList = rootLayout.findViewById(R.id.sorting_options);
    }

    public static SortingSheetBinding inflate(LayoutInflater inflater, ViewGroup container) {
        // With attachToRoot false, container only supplies layout parameters, and the caller must
        // add the view to a parent.
        View view = inflater.inflate(R.layout.bottom_sheet_sorting, container, false);
        return new SortingSheetBinding((ConstraintLayout) view);
    }
}
