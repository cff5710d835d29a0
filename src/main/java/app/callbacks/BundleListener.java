/*
 * Callback interface that takes a single Bundle payload.
 */
package app.callbacks;

import android.os.Bundle;

public interface BundleListener {
    void deliver(Bundle data);
}
