/*
 * Holds the views of one compact offer row as handed to the constructor; it inflates and looks up
 * nothing itself, so the caller must pass views from one inflated row.
 */
package views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The compact offer row's view binding (layout item_offer_row): logo, title, amount and divider. */
public final class OfferBinding {
    public final ConstraintLayout root;
    public final ImageView logo;
    public final View divider;
    public final TextView amount;
    public final TextView title;
    public final ConstraintLayout container;

    /**
     * No argument is checked, so a null view stays null here.
     */
    public OfferBinding(ConstraintLayout root, ImageView logo, View divider, TextView amount, TextView title,
                        ConstraintLayout container) {
        this.root = root;
        this.logo = logo;
        this.divider = divider;
        this.amount = amount;
        this.title = title;
        this.container = container;
    }
}
