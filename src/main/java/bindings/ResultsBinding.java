package bindings;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.header.HeaderBinding;
import app.selberex.wrapper.ViewHolderWrapper;

import com.veltelin.selberex.ui.components.ButtonBase;

/**
 * The views of the application results (layout activity_application_results): the loading
 * include is header, the retry button actionButton, the high-percentage warning messageLayout.
 */
public final class ResultsBinding {
    public HeaderBinding toolbar;
    public ViewHolderWrapper header;
    public ButtonBase actionButton;
    public ImageView imageView;
    public NestedScrollView scrollView;
    public RecyclerView offersList;
    public TextView noOffersText;
    public TextView infoText;
    public TextView warningText;
    public TextView warningTitle;
    public ConstraintLayout resultsLayout;
    public ConstraintLayout messageLayout;
}
