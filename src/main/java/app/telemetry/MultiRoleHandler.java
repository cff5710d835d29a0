package app.telemetry;

import android.os.Bundle;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

import app.accessibility.NodeInfoWrapper;

/**
 * A class of several roles. In its node-provider role (the helper of
 * app.accessibility.ExploreByTouchNodeProvider) it hands node lookups and actions for virtual view
 * ids to a compat node provider.
 */
public final class MultiRoleHandler {
    private final AccessibilityNodeProviderCompat provider;

    public MultiRoleHandler(AccessibilityNodeProviderCompat provider) {
        this.provider = provider;
    }

    /** The node of the virtual view, null when the provider has none. */
    public NodeInfoWrapper peekSlot(int virtualViewId) {
        return wrap(provider.createAccessibilityNodeInfo(virtualViewId));
    }

    /** The node that holds the given kind of focus, null when none does. */
    public NodeInfoWrapper peekSlotFallback(int focus) {
        return wrap(provider.findFocus(focus));
    }

    public boolean handleCommand(int virtualViewId, int action, Bundle arguments) {
        return provider.performAction(virtualViewId, action, arguments);
    }

    private static NodeInfoWrapper wrap(AccessibilityNodeInfoCompat node) {
        return node == null ? null : new NodeInfoWrapper(node.unwrap());
    }
}
