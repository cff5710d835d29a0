/*
 * A single-method test that decides whether a command applies to a given View.
 */
package app.accessibility;

import android.view.View;

public interface CommandFilter {
  boolean accepts(View obj);
}
