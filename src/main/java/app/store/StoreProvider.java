/*
 * A lifecycle owner that also hands out a SavedStateRegistry through getStore.
 */
package app.store;

import androidx.lifecycle.LifecycleOwner;

import androidx.savedstate.SavedStateRegistry;

public interface StoreProvider extends LifecycleOwner {
    SavedStateRegistry getStore();
}
