// Stand-in for the class-loader-aware Parcelable creators merged under one name; kind 2 reads the
// checkable views' CheckableSavedState.
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

import app.material.CheckableSavedState;

public final class StateCreator implements Parcelable.ClassLoaderCreator<CheckableSavedState> {
    public StateCreator(int kind) {
    }

    @Override
    public CheckableSavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new CheckableSavedState(in, loader);
    }

    @Override
    public CheckableSavedState createFromParcel(Parcel in) {
        return new CheckableSavedState(in, null);
    }

    @Override
    public CheckableSavedState[] newArray(int size) {
        return new CheckableSavedState[size];
    }
}
