package databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.veltelin.selberex.R;
import com.veltelin.selberex.ui.components.ButtonBase;

/** An offer's info-link button (layout item_info_link), added to a card or the offer details. */
public final class ItemInfoLinkBinding {
    public final View root;
    public final ButtonBase button;

    private ItemInfoLinkBinding(View root) {
        this.root = root;
        this.button = root.findViewById(R.id.info_link_button);
    }

    public static ItemInfoLinkBinding inflate(LayoutInflater inflater) {
        return new ItemInfoLinkBinding(inflater.inflate(R.layout.item_info_link, null, false));
    }
}
