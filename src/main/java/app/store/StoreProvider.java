package app.store;

import androidx.lifecycle.r_2;

import app.core.Store;

/**
 * Implementations expose their Store through getStore.
 */
public interface StoreProvider extends r_2 {
    Store getStore();
}
