/*
 * Holds the favourites page's views as final fields that the constructor sets once, in the order
 * it takes them. The class only keeps references: it does no lookup and no null check of its own.
 */
package app.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.header.HeaderBinding;
import app.selberex.wrapper.ViewHolderWrapper;

import com.veltelin.selberex.ui.components.ButtonBase;

/** The views of the favourites page (layout fragment_favourites). */
public final class ScreenBinding {
    public final ConstraintLayout root;
    public final HeaderBinding header;
    public final ViewHolderWrapper progress;
    public final ButtonBase retryButton;
    public final RecyclerView offersList;
    public final TextView subtitleText;
    public final TextView emptyStateText;
    public final ConstraintLayout contentLayout;

    /**
     * Each argument is stored as given. root and contentLayout are both ConstraintLayouts, and
     * subtitleText and emptyStateText are both TextViews, so a caller that swaps either pair still
     * compiles and only shows the wrong view at run time.
     */
    public ScreenBinding(ConstraintLayout root, HeaderBinding header, ViewHolderWrapper progress, ButtonBase retryButton,
            RecyclerView offersList, TextView subtitleText, TextView emptyStateText, ConstraintLayout contentLayout) {
        this.root = root;
        this.header = header;
        this.progress = progress;
        this.retryButton = retryButton;
        this.offersList = offersList;
        this.subtitleText = subtitleText;
        this.emptyStateText = emptyStateText;
        this.contentLayout = contentLayout;
    }
}
