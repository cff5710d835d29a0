/*
 * Robolectric tests of the flexbox layout manager's state objects: how an anchor is reset and
 * placed for each flex direction, and how layout params and saved state survive a Parcel. The list
 * is laid out at exactly 100 by 50 pixels with padding 7 left, 3 top, 11 right and 5 bottom, and
 * the anchor coordinates checked follow from those numbers.
 */
package app.flexbox.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlexboxStateTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void anchorResetsFromTheDirectionAndTakesItsCoordinateFromThePadding() {
        FlexboxLayoutManager manager = new FlexboxLayoutManager(context, FlexDirection.ROW_REVERSE, FlexWrap.NOWRAP);
        RecyclerView list = new RecyclerView(context);
        list.setPadding(7, 3, 11, 5);
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(context);
                item.setLayoutParams(new FlexboxLayoutManager.LayoutParams(10, 10));
                return new RecyclerView.ViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        layOut(list);

        AnchorInfo anchor = new AnchorInfo(manager);
        anchor.valid = true;
        // Reset clears the position, coordinate and valid flag even though valid was set, and
        // takes the layout direction from the manager.
        AnchorInfo.reset(anchor);
        assertEquals(RecyclerView.NO_POSITION, anchor.position);
        assertEquals(Integer.MIN_VALUE, anchor.coordinate);
        assertFalse(anchor.valid);
        // A reversed row lays out from the end.
        assertTrue(anchor.layoutFromEnd);
        AnchorInfo.updateCoordinate(anchor);
        // From the end, the coordinate is the width less the right padding: 100 - 11 = 89.
        assertEquals(100 - 11, anchor.coordinate);

        manager.setFlexDirection(FlexDirection.ROW);
        AnchorInfo.reset(anchor);
        assertFalse(anchor.layoutFromEnd);
        layOut(list);
        AnchorInfo.updateCoordinate(anchor);
        // With ROW, after laying out again, the anchor starts at the left padding, 7.
        assertEquals(7, anchor.coordinate);

        manager.setFlexDirection(FlexDirection.COLUMN_REVERSE);
        AnchorInfo.reset(anchor);
        // A reversed column also lays out from the end.
        assertTrue(anchor.layoutFromEnd);
    }

    @Test
    public void layoutParamsAndSavedStateSurviveAParcel() {
        FlexboxLayoutParams params = new FlexboxLayoutParams(40, 30);
        params.flexGrow = 2f;
        params.flexShrink = 0.5f;
        params.alignSelf = 3;
        params.flexBasisPercent = 0.25f;
        params.minWidth = 5;
        params.maxHeight = 90;
        params.wrapBefore = true;
        params.leftMargin = 4;
        params.bottomMargin = 6;
        FlexboxLayoutParams read = roundTrip(params, FlexboxLayoutParams.CREATOR);
        assertEquals(2f, read.flexGrow, 0f);
        assertEquals(0.5f, read.flexShrink, 0f);
        assertEquals(3, read.alignSelf);
        assertEquals(0.25f, read.flexBasisPercent, 0f);
        assertEquals(5, read.minWidth);
        assertEquals(90, read.maxHeight);
        // maxWidth was never set, so it must come back with the value it had before the round
        // trip.
        assertEquals(16777215, read.maxWidth);
        assertTrue(read.wrapBefore);
        assertEquals(4, read.leftMargin);
        assertEquals(6, read.bottomMargin);
        assertEquals(40, read.width);
        // Width and height from the constructor survive alongside the flex fields and margins.
        assertEquals(30, read.height);

        SavedState state = new SavedState();
        state.anchorPosition = 12;
        state.anchorOffset = -8;
        SavedState readState = roundTrip(state, SavedState.CREATOR);
        assertEquals(12, readState.anchorPosition);
        // A negative offset comes back unchanged.
        assertEquals(-8, readState.anchorOffset);
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 50);
    }

    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Rewinds to the start so the creator reads what was just written; without it the read
        // would start past the data.
        parcel.setDataPosition(0);
        T read = creator.createFromParcel(parcel);
        // The parcel is recycled only after the read, once the creator has taken what it needs.
        parcel.recycle();
        return read;
    }
}
