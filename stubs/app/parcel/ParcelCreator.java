// Stand-in for the Parcelable creators merged under one name, told apart by kind: 28 reads
// FlexboxLayoutParams, 29 the flexbox SavedState, each in the order its writeToParcel writes.
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.flexbox.state.FlexboxLayoutParams;
import app.flexbox.state.SavedState;

public final class ParcelCreator implements Parcelable.Creator {
    private final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        if (kind == 29) {
            SavedState state = new SavedState();
            state.anchorPosition = in.readInt();
            state.anchorOffset = in.readInt();
            return state;
        }
        // Every kind other than 29 reads layout params, not just 28; the reads must follow the
        // writer's field order exactly.
        FlexboxLayoutParams params = new FlexboxLayoutParams(0, 0);
        params.flexGrow = in.readFloat();
        params.flexShrink = in.readFloat();
        params.alignSelf = in.readInt();
        params.flexBasisPercent = in.readFloat();
        params.minWidth = in.readInt();
        params.minHeight = in.readInt();
        params.maxWidth = in.readInt();
        params.maxHeight = in.readInt();
        params.wrapBefore = in.readByte() != 0;
        params.bottomMargin = in.readInt();
        params.leftMargin = in.readInt();
        params.rightMargin = in.readInt();
        params.topMargin = in.readInt();
        params.height = in.readInt();
        params.width = in.readInt();
        return params;
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 29 ? new SavedState[size] : new FlexboxLayoutParams[size];
    }
}
