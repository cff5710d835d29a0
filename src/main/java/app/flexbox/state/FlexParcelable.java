/*
 * Marks flexbox types as Parcelable without adding any members.
 */
package app.flexbox.state;

import android.os.Parcelable;

public interface FlexParcelable extends Parcelable {
}
