/*
 * Holds the bottom navigation's root and its four button and label pairs exactly as passed in.
 * Nothing is looked up or inflated, so each field is only as valid as its argument.
 */
package bindings;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.veltelin.selberex.ui.components.ImageButtonBase;

/**
 * The bottom navigation's view binding (layout fragment_navigation). The views come in id order:
 * activities (the profile page's button), application, favourites, offers.
 */
public final class NavigationBinding {
    public final ConstraintLayout root;
    public final ImageButtonBase profileButton;
    public final ImageButtonBase applicationButton;
    public final ImageButtonBase favouritesButton;
    public final ImageButtonBase offersButton;
    public final TextView profileText;
    public final TextView applicationText;
    public final TextView favouritesText;
    public final TextView offersText;

    /**
     * The arguments are positional: buttons first, then labels, each in the id order above. The
     * first pair arrives as activitiesButton and activitiesText and is stored as profileButton and
     * profileText. Swapping two arguments of the same type still compiles but wires a page to the
     * wrong view.
     */
    public NavigationBinding(ConstraintLayout root, ImageButtonBase activitiesButton, ImageButtonBase applicationButton,
                             ImageButtonBase favouritesButton, ImageButtonBase offersButton, TextView activitiesText,
                             TextView applicationText, TextView favouritesText, TextView offersText) {
        this.root = root;
        this.profileButton = activitiesButton;
        this.applicationButton = applicationButton;
        this.favouritesButton = favouritesButton;
        this.offersButton = offersButton;
        this.profileText = activitiesText;
        this.applicationText = applicationText;
        this.favouritesText = favouritesText;
        this.offersText = offersText;
    }
}
