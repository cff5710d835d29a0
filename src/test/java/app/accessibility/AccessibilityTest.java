/*
 * Robolectric tests for accessibility helpers: how action wrappers compare and print, how a node
 * provider passes virtual-view calls through to a compat provider, and how touch exploration
 * changes whether a dropdown field's end icon is announced. The provider test uses an inline
 * compat provider that answers only for virtual view 5 and accessibility focus, and records the
 * arguments it receives.
 */
package app.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

import app.telemetry.MultiRoleHandler;
import app.textfield.DropdownFieldDelegate;
import app.widget.DelegateRef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void actionsCompareByPlatformActionAndNameThemselves() {
        assertEquals(16, AccessibilityActionCompat.ACTION_CLICK.getActionId());
        // Two wrappers with the same platform id are equal and hash alike even when built
        // separately, while different ids differ.
        assertEquals(AccessibilityActionCompat.ACTION_CLICK, new AccessibilityActionCompat(16));
        assertEquals(AccessibilityActionCompat.ACTION_CLICK.hashCode(), new AccessibilityActionCompat(16).hashCode());
        assertFalse(AccessibilityActionCompat.ACTION_CLICK.equals(AccessibilityActionCompat.ACTION_DISMISS));
        assertEquals(android.R.id.accessibilityActionScrollUp, AccessibilityActionCompat.ACTION_SCROLL_UP.getActionId());

        // Known actions print their constant name; a custom action with no such name prints its
        // label instead.
        assertEquals("AccessibilityActionCompat: ACTION_CLICK", AccessibilityActionCompat.ACTION_CLICK.toString());
        assertEquals("AccessibilityActionCompat: ACTION_SCROLL_IN_DIRECTION",
                AccessibilityActionCompat.ACTION_SCROLL_IN_DIRECTION.toString());
        assertEquals("AccessibilityActionCompat: Archive",
                new AccessibilityActionCompat(null, 0x7f0b0001, "Archive", null, null).toString());
        // An action that takes arguments keeps the class of those arguments in extraClass.
        assertEquals(MoveAtGranularityAction.class, new AccessibilityActionCompat(256, MoveAtGranularityAction.class).extraClass);
    }

    @Test
    public void nodeProvidersHandVirtualViewsToTheirHelper() {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        Bundle[] performed = new Bundle[1];
        AccessibilityNodeProviderCompat compat = new AccessibilityNodeProviderCompat() {
            @Override
            public AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int virtualViewId) {
                return virtualViewId == 5 ? AccessibilityNodeInfoCompat.wrap(node) : null;
            }

            @Override
            public AccessibilityNodeInfoCompat findFocus(int focus) {
                return focus == AccessibilityNodeInfo.FOCUS_ACCESSIBILITY ? AccessibilityNodeInfoCompat.wrap(node) : null;
            }

            @Override
            public boolean performAction(int virtualViewId, int action, Bundle arguments) {
                performed[0] = arguments;
                return virtualViewId == 5 && action == AccessibilityNodeInfo.ACTION_CLICK;
            }
        };
        // The compat provider is reached only through these two wrappers, so the checks below test
        // how they pass calls on.
        ExploreByTouchNodeProvider provider = new ExtraDataNodeProvider(new MultiRoleHandler(compat));

        // The platform node comes back as the same object, not a copy, for view 5, and null for
        // any other id.
        assertSame(node, provider.createAccessibilityNodeInfo(5));
        assertNull(provider.createAccessibilityNodeInfo(6));
        assertSame(node, provider.findFocus(AccessibilityNodeInfo.FOCUS_ACCESSIBILITY));
        // Input focus gets null because the inline provider only answers accessibility focus.
        assertNull(provider.findFocus(AccessibilityNodeInfo.FOCUS_INPUT));
        Bundle arguments = new Bundle();
        assertTrue(provider.performAction(5, AccessibilityNodeInfo.ACTION_CLICK, arguments));
        // The argument bundle reaches the compat provider as the same object.
        assertSame(arguments, performed[0]);
        assertFalse(provider.performAction(6, AccessibilityNodeInfo.ACTION_CLICK, null));
        // The inline provider does not override text search, so the compat default answers null.
        assertNull(provider.findAccessibilityNodeInfosByText("x", 5));
    }

    @Test
    public void touchExplorationHidesTheEndIconOfANonEditableDropdownOnly() {
        AutoCompleteTextView dropdown = new AutoCompleteTextView(context);
        // Removing the key listener makes the dropdown non-editable, which is the case the
        // listener acts on.
        dropdown.setKeyListener(null);
        ImageView icon = new ImageView(context);
        DropdownFieldDelegate delegate = new DropdownFieldDelegate(dropdown, icon);
        TouchExplorationStateListener listener = new TouchExplorationStateListener(new DelegateRef(delegate));

        // Listeners wrapping the same delegate through separate refs are equal and hash alike.
        assertEquals(listener, new TouchExplorationStateListener(new DelegateRef(delegate)));
        assertEquals(listener.hashCode(), new TouchExplorationStateListener(new DelegateRef(delegate)).hashCode());
        // Touch exploration on hides the icon from accessibility; off makes it important again.
        listener.onTouchExplorationStateChanged(true);
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_NO, icon.getImportantForAccessibility());
        listener.onTouchExplorationStateChanged(false);
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_YES, icon.getImportantForAccessibility());

        AutoCompleteTextView editable = new AutoCompleteTextView(context);
        ImageView otherIcon = new ImageView(context);
        new TouchExplorationStateListener(new DelegateRef(new DropdownFieldDelegate(editable, otherIcon)))
                .onTouchExplorationStateChanged(true);
        // The editable dropdown's icon keeps the default AUTO setting: the listener leaves it
        // alone.
        assertEquals(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO, otherIcon.getImportantForAccessibility());
    }
}
