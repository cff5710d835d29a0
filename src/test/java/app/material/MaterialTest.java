/*
 * Tests a few Material helpers on their own. MaterialButtonHelper builds and retints a button's
 * ripple background. ButtonComparator orders buttons of a toggle group. CheckableSavedState keeps
 * its checked flag through a Parcel. ConfigurableAccessibilityDelegate fills accessibility info
 * and handles actions for a toggle group, a checkable image button and a snackbar. Views are
 * created in a MaterialComponents theme wrapper, which Material views need in order to inflate.
 */
package app.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.veltelin.selberex.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MaterialTest {
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            R.style.Theme_MaterialComponents_Light_NoActionBar);

    @Test
    public void buttonHelperBuildsAndUpdatesTheRippleBackground() {
        MaterialButton button = new MaterialButton(context);
        button.setPaddingRelative(5, 20, 5, 8);
        ShapeAppearanceModel rounded = ShapeAppearanceModel.builder().setAllCornerSizes(8f).build();
        // Fields are set directly before updatePadding builds the background. The vertical padding
        // adds the given amounts to the existing padding: top 20 + 6 = 26, bottom 8 + 4 = 12.
        MaterialButtonHelper helper = new MaterialButtonHelper(button, rounded);
        helper.backgroundTint = ColorStateList.valueOf(Color.BLUE);
        helper.strokeColor = ColorStateList.valueOf(Color.RED);
        helper.strokeWidth = 3;
        helper.rippleColor = ColorStateList.valueOf(Color.GREEN);
        helper.insetLeft = 2;

        helper.updatePadding(6, 4);
        assertSame(helper.rippleDrawable, button.getBackground());
        MaterialShapeDrawable fill = helper.getShapeDrawable(false);
        // Two shape layers: getShapeDrawable(false) is the fill, carrying the configured stroke
        // width and colour. getShapeDrawable(true) is a second layer whose stroke colour is 0
        // (transparent) while useThemeColor is off.
        MaterialShapeDrawable stroke = helper.getShapeDrawable(true);
        assertEquals(3f, fill.getStrokeWidth(), 0f);
        assertSame(helper.strokeColor, fill.getStrokeColor());
        assertEquals(0, stroke.getStrokeColor().getDefaultColor());
        assertSame(helper.shapeDrawable, helper.getInnerShape());
        assertEquals(26, button.getPaddingTop());
        assertEquals(12, button.getPaddingBottom());

        // updateTint copies the new stroke width to both layers and the new colour to the fill.
        // With useThemeColor on, the second layer's stroke turns white.
        helper.strokeWidth = 5;
        helper.strokeColor = ColorStateList.valueOf(Color.BLACK);
        helper.updateTint();
        assertEquals(5f, fill.getStrokeWidth(), 0f);
        assertEquals(5f, stroke.getStrokeWidth(), 0f);
        assertEquals(Color.BLACK, fill.getStrokeColor().getDefaultColor());
        helper.useThemeColor = true;
        helper.updateTint();
        assertEquals(Color.WHITE, stroke.getStrokeColor().getDefaultColor());

        ShapeAppearanceModel square = new ShapeAppearanceModel();
        // A new shape appearance reaches both the fill and the inner shape that backs the ripple.
        helper.setShapeAppearance(square);
        assertSame(square, fill.getShapeAppearanceModel());
        assertSame(square, helper.getInnerShape().getShapeAppearanceModel());
    }

    @Test
    public void buttonsSortUncheckedThenUnpressedThenByPosition() {
        MaterialButtonToggleGroup group = new MaterialButtonToggleGroup(context);
        MaterialButton first = button(group);
        MaterialButton checked = button(group);
        MaterialButton pressed = button(group);
        MaterialButton last = button(group);
        checked.setCheckable(true);
        checked.setChecked(true);
        pressed.setPressed(true);

        // The expected order comes from three rules applied in turn: unchecked before checked,
        // unpressed before pressed, then position in the group. first (0) and last (3) are plain,
        // pressed is only pressed, and checked is checked. Starting from a shuffled list shows the
        // result does not depend on the input order.
        List<Object> order = new ArrayList<>(Arrays.asList(checked, pressed, last, first));
        order.sort(new ButtonComparator(group));
        assertEquals(Arrays.asList(first, last, pressed, checked), order);
    }

    @Test
    public void checkedStateSurvivesAParcel() {
        CheckableSavedState state = new CheckableSavedState(View.BaseSavedState.EMPTY_STATE);
        state.checked = true;
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // The write leaves the parcel positioned at its end, so it is rewound before reading back
        // through CREATOR.
        parcel.setDataPosition(0);
        CheckableSavedState read = CheckableSavedState.CREATOR.createFromParcel(parcel);
        assertTrue(read.checked);
        parcel.recycle();
    }

    @Test
    public void delegatesDescribeTheirViewPerKind() {
        MaterialButtonToggleGroup group = new MaterialButtonToggleGroup(context);
        // The first button is GONE, so it is not counted. The checked third button therefore gets
        // column index 1 and is marked selected.
        button(group).setVisibility(View.GONE);
        button(group);
        MaterialButton third = button(group);
        third.setCheckable(true);
        third.setChecked(true);
        AccessibilityNodeInfo node = nodeOf(third, new ConfigurableAccessibilityDelegate(0, group));
        assertEquals(1, node.getCollectionItemInfo().getColumnIndex());
        assertTrue(node.getCollectionItemInfo().isSelected());

        CheckableImageButton image = new CheckableImageButton(context);
        image.setCheckable(true);
        image.setChecked(true);
        node = nodeOf(image, new ConfigurableAccessibilityDelegate(2, image));
        assertTrue(node.isCheckable());
        assertTrue(node.isChecked());

        FrameLayout root = new FrameLayout(context);
        Snackbar snackbar = Snackbar.make(root, "Saved", Snackbar.LENGTH_INDEFINITE);
        // A one-element array lets the anonymous callback record the dismiss event, since a local
        // variable captured by it must stay effectively final.
        int[] dismissEvent = {-1};
        snackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
            @Override
            public void onDismissed(Snackbar bar, int event) {
                dismissEvent[0] = event;
            }
        });
        snackbar.show();
        // Snackbar show and dismiss are posted to the main looper, so it is idled after each
        // before the state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        ConfigurableAccessibilityDelegate barDelegate = new ConfigurableAccessibilityDelegate(4, snackbar);
        node = nodeOf(root, barDelegate);
        assertTrue(node.isDismissable());
        // ACTION_DISMISS dismisses the snackbar as a manual dismissal. ACTION_CLICK is not handled
        // by this delegate, so it returns false.
        assertTrue(barDelegate.performAccessibilityAction(root, AccessibilityNodeInfo.ACTION_DISMISS, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_MANUAL, dismissEvent[0]);
        assertFalse(barDelegate.performAccessibilityAction(root, AccessibilityNodeInfo.ACTION_CLICK, null));
    }

    private MaterialButton button(MaterialButtonToggleGroup group) {
        MaterialButton button = new MaterialButton(context);
        group.addView(button);
        return button;
    }

    /**
     * View.onInitializeAccessibilityNodeInfo passes the node to a set delegate, so the node
     * returned holds what the delegate filled in.
     */
    private static AccessibilityNodeInfo nodeOf(View view, ConfigurableAccessibilityDelegate delegate) {
        ViewCompat.setAccessibilityDelegate(view, delegate);
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        view.onInitializeAccessibilityNodeInfo(node);
        return node;
    }
}
