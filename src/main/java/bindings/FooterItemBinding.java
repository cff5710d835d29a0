package bindings;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A list row of an image, a name and a clickable container (sorting options, list types). The
 * image is the selection mark of a sorting option and the icon of a list type.
 */
public final class FooterItemBinding {
    public final ConstraintLayout root;
    public final ImageView icon;
    public final ImageView selectionView;
    public final TextView title;
    public final TextView nameText;
    public final ConstraintLayout container;
    public final ConstraintLayout actionView;

    public FooterItemBinding(ConstraintLayout root, ImageView image, TextView name, ConstraintLayout container) {
        this.root = root;
        this.icon = this.selectionView = image;
        this.title = this.nameText = name;
        this.container = this.actionView = container;
    }
}
