/*
 * Callback that takes a string code along with a Bundle payload.
 */
package app.callbacks;

import android.os.Bundle;

public interface KeyedBundleListener {
  public void deliver(String code, Bundle data);
}
