package app.flexbox.state;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

/**
 * Anchor for FlexboxLayoutManager: the adapter position, flex line and pixel coordinate layout
 * starts from. Call reset before each reuse.
 */
public final class AnchorInfo {

    public final FlexboxLayoutManager flexboxLayoutManager;

    public int position;
    public int flexLinePosition;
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
        FlexboxLayoutManager flexboxLayoutManager = anchorInfo.flexboxLayoutManager;
        // The coordinate counts from n backwards only when c1() is false and t is set; otherwise
        // the start offset is used directly.
        if (!flexboxLayoutManager.c1() && flexboxLayoutManager.t) {
            anchorInfo.coordinate = anchorInfo.layoutFromEnd
                    ? flexboxLayoutManager.B.g()
                    : flexboxLayoutManager.n - flexboxLayoutManager.B.k();
        } else {
            anchorInfo.coordinate = anchorInfo.layoutFromEnd
                    ? flexboxLayoutManager.B.g()
                    : flexboxLayoutManager.B.k();
        }
    }

    /**
     * Clears the anchor and derives layoutFromEnd from the layout manager.
     */
    public static void reset(AnchorInfo anchorInfo) {
        anchorInfo.position = RecyclerView.NO_POSITION;
        anchorInfo.flexLinePosition = RecyclerView.NO_POSITION;
        // Integer.MIN_VALUE marks the coordinate as unset until updateCoordinate runs.
        anchorInfo.coordinate = Integer.MIN_VALUE;
        anchorInfo.valid = false;
        anchorInfo.assignedFromSavedState = false;

        FlexboxLayoutManager flexboxLayoutManager = anchorInfo.flexboxLayoutManager;
        // q == 2 always sets layoutFromEnd. With q == 0 the p value decides: 1 when c1() is true,
        // 3 otherwise.
        if (flexboxLayoutManager.c1()) {
            if (flexboxLayoutManager.q == 0) {
                anchorInfo.layoutFromEnd = flexboxLayoutManager.p == 1;
            } else {
                anchorInfo.layoutFromEnd = flexboxLayoutManager.q == 2;
            }
        } else {
            if (flexboxLayoutManager.q == 0) {
                anchorInfo.layoutFromEnd = flexboxLayoutManager.p == 3;
            } else {
                anchorInfo.layoutFromEnd = flexboxLayoutManager.q == 2;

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
