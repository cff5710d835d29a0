package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.header.HeaderBinding;

import com.veltelin.selberex.ui.components.ImageButtonBase;

/** The views of the offers page (layout fragment_offers) that OffersFragment keeps. */
public final class LayoutBinding {
    public HeaderBinding header;
    public ImageButtonBase sortButton;
    public RecyclerView recyclerView;
    /** The marker on the sort button while a sort other than "popular" is chosen. */
    public View overlay;
    public TextView countText;
    public TextView noOffersText;
    public TextView noFilterResultsText;
    public TextView warningDescriptionText;
    public TextView warningTitleText;
    public ConstraintLayout warningLayout;
    public ConstraintLayout warningPopup;
    public LinearLayout countLayout;
}
