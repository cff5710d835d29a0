package bindings;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.veltelin.selberex.ui.components.ButtonBase;

/** A country row of the country settings (layout item_country_flag): the name button and the flag. */
public final class CountryFlagBinding {
    public final ConstraintLayout root;
    public final ButtonBase value;
    public final ImageView content;

    public CountryFlagBinding(ConstraintLayout root, ButtonBase value, ImageView content) {
        this.root = root;
        this.value = value;
        this.content = content;
    }
}
