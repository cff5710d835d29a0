/*
 * Carries the anchor position and pixel offset through saved state by writing them to a Parcel as
 * two ints, position first, so anything reading that parcel must take them in the same order.
 * CREATOR comes from ParcelCreator(29).
 */
package app.flexbox.state;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public final class SavedState implements Parcelable {

    public int anchorPosition;
    public int anchorOffset;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "SavedState{"
                + "mAnchorPosition=" + anchorPosition
                + ", mAnchorOffset=" + anchorOffset + '}';
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.anchorPosition);
        dest.writeInt(this.anchorOffset);
    }

    public static final Creator<SavedState> CREATOR = new ParcelCreator(29);
}
