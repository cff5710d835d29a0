/*
 * Holds the starting point a FlexboxLayoutManager layout pass works from: an adapter position, its
 * flex line and a pixel coordinate, plus flags for direction and validity. reset clears the
 * position fields and derives layoutFromEnd from the manager's wrap and flex direction.
 * updateCoordinate reads that flag to choose the start or end padding edge, so its result matches
 * the direction only after reset or a caller has set layoutFromEnd. Every field is public and
 * mutable, and callers read and write them directly.
 */
package app.flexbox.state;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

public final class AnchorInfo {

    /**
     * Source of the orientation helper, width, wrap and flex direction that both static helpers
     * read.
     */
    public final FlexboxLayoutManager flexboxLayoutManager;

    public int position;
    public int flexLinePosition;
    /**
     * Holds Integer.MIN_VALUE after reset until updateCoordinate or a caller sets it.
     */
    public int coordinate;
    public int perpendicularCoordinate;
    public boolean layoutFromEnd;
    public boolean valid;
    public boolean assignedFromSavedState;

    public AnchorInfo(FlexboxLayoutManager flexboxLayoutManager) {
        this.flexboxLayoutManager = flexboxLayoutManager;
        perpendicularCoordinate = 0;
    }

    /**
     * Sets the anchor coordinate from the layout manager's orientation helper.
     */
    public static void updateCoordinate(AnchorInfo anchorInfo) {
        // Example: RTL with a vertical main axis, width 1080, start after padding 16 and
        // layoutFromEnd false gives 1080 - 16 = 1064; in any other case the same inputs give 16.
        FlexboxLayoutManager flexboxLayoutManager = anchorInfo.flexboxLayoutManager;
        // The coordinate counts back from the width only for a vertical main axis in RTL; otherwise
        // the start offset is used directly.
        if (!flexboxLayoutManager.isMainAxisDirectionHorizontal() && FlexboxInternals.isRtl(flexboxLayoutManager)) {
            anchorInfo.coordinate = anchorInfo.layoutFromEnd
                    ? FlexboxInternals.orientationHelper(flexboxLayoutManager).getEndAfterPadding()
                    : flexboxLayoutManager.getWidth() - FlexboxInternals.orientationHelper(flexboxLayoutManager).getStartAfterPadding();
        } else {
            anchorInfo.coordinate = anchorInfo.layoutFromEnd
                    ? FlexboxInternals.orientationHelper(flexboxLayoutManager).getEndAfterPadding()
                    : FlexboxInternals.orientationHelper(flexboxLayoutManager).getStartAfterPadding();
        }
    }

    /**
     * Clears the anchor and derives layoutFromEnd from the layout manager.
     */
    public static void reset(AnchorInfo anchorInfo) {
        // After these lines a reset anchor reads as unset: both positions are NO_POSITION and both
        // flags are false.
        anchorInfo.position = RecyclerView.NO_POSITION;
        anchorInfo.flexLinePosition = RecyclerView.NO_POSITION;
        anchorInfo.coordinate = Integer.MIN_VALUE;
        anchorInfo.valid = false;
        anchorInfo.assignedFromSavedState = false;

        FlexboxLayoutManager flexboxLayoutManager = anchorInfo.flexboxLayoutManager;
        // Wrap 2 always sets layoutFromEnd. With wrap 0 the flex direction decides: 1 when horizontal,
        // 3 otherwise.
        if (flexboxLayoutManager.isMainAxisDirectionHorizontal()) {
            if (flexboxLayoutManager.getFlexWrap() == 0) {
                anchorInfo.layoutFromEnd = flexboxLayoutManager.getFlexDirection() == 1;
            } else {
                // Any other nonzero wrap, such as 1, leaves layoutFromEnd false.
                anchorInfo.layoutFromEnd = flexboxLayoutManager.getFlexWrap() == 2;
            }
        } else {
            if (flexboxLayoutManager.getFlexWrap() == 0) {
                anchorInfo.layoutFromEnd = flexboxLayoutManager.getFlexDirection() == 3;
            } else {
                anchorInfo.layoutFromEnd = flexboxLayoutManager.getFlexWrap() == 2;

            }
        }
    }

    @Override
    public String toString() {
        return "AnchorInfo{"
                + "mPosition=" + position
                + ", mFlexLinePosition=" + flexLinePosition
                + ", mCoordinate=" + coordinate
                + ", mPerpendicularCoordinate=" + perpendicularCoordinate
                + ", mLayoutFromEnd=" + layoutFromEnd
                + ", mValid=" + valid
                + ", mAssignedFromSavedState=" + assignedFromSavedState
                + '}';
    }
}
