// Stand-in for Material's Shapeable under the name MaterialButtonHelper uses.
package app.shape;

import com.google.android.material.shape.Shapeable;

public interface ShapeHolder extends Shapeable {
}
