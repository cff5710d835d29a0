/*
 * Saved view state that adds one checked flag after the parent's state, written as the int 1 or 0
 * and read back in the same order.
 */
package app.material;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;
import app.state.StateCreator;

public final class CheckableSavedState extends AbsSavedState
{
    public static final Parcelable.Creator<CheckableSavedState> CREATOR = new StateCreator(2);

    public boolean checked;

    public CheckableSavedState(Parcel parcel, ClassLoader loader)
    {
        super(parcel, loader);
        if (loader == null)
        {
            CheckableSavedState.class.getClassLoader();
        }
        // Only the value 1 restores true, and it must be read at the same position where
        // writeToParcel wrote it.
        this.checked = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags)
    {
        super.writeToParcel(out, flags);
        out.writeInt(this.checked ? 1 : 0);
    }

    public CheckableSavedState(Parcelable parcelable)
    {
        super(parcelable);
    }
}
