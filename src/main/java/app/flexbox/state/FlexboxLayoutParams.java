package app.flexbox.state;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import app.parcel.ParcelCreator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Layout params of a flex item that can be written to a parcel.
 */
public final class FlexboxLayoutParams extends RecyclerView.LayoutParams implements FlexParcelable {
    /**
     * The creator must read fields back in exactly the order writeToParcel writes them, or values
     * land in the wrong fields.
     */
    public static final Parcelable.Creator<FlexboxLayoutParams> CREATOR = new ParcelCreator(28);
    public float flexGrow;

    // A new item shrinks (1), aligns itself as the container does (-1, auto), has no basis (-1)
    // and no maximum size (the largest measured size, 0xFFFFFF).
    public float flexShrink = 1f;


    public int alignSelf = -1;

    public float flexBasisPercent = -1f;

    public int minWidth;

    public int minHeight;

    public int maxWidth = 16777215;

    public int maxHeight = 16777215;

    public boolean wrapBefore;

    /**
     * Instantiates a FlexboxLayoutParams object.
     *
     * @param width the width as either MATCH_PARENT, WRAP_CONTENT or fixed size in pixels.
     * @param height the height as either MATCH_PARENT, WRAP_CONTENT or fixed size in pixels.
     */
    public FlexboxLayoutParams(int width, int height) {
        super(width, height);
    }

    /**
     * Instantiates a FlexboxLayoutParams object by collecting attributes set via xml.
     *
     * @param c the context to create FlexboxLayoutParams
     * @param attrs the XML attributes
     */
    public FlexboxLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order of these parameters does matter.
        dest.writeFloat(flexGrow);
        dest.writeFloat(flexShrink);
        dest.writeInt(alignSelf);
        dest.writeFloat(flexBasisPercent);
        dest.writeInt(minWidth);
        dest.writeInt(minHeight);
        dest.writeInt(maxWidth);
        dest.writeInt(maxHeight);
        // Parcel has no boolean writer here, so the flag travels as one byte, 1 or 0.
        dest.writeByte(this.wrapBefore ? (byte) 1 : (byte) 0);
        // Inherited margins and size follow the flex fields: bottom, left, right, top, then height
        // before width.
        dest.writeInt(this.bottomMargin);
        dest.writeInt(this.leftMargin);
        dest.writeInt(this.rightMargin);
        dest.writeInt(this.topMargin);
        dest.writeInt(this.height);
        dest.writeInt(this.width);
    }
}
