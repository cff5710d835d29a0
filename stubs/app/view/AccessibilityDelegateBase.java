// Stand-in for androidx.core's AccessibilityDelegateCompat as the Material delegates extend it:
// the served class, which hands node info to subclasses wrapped as NodeInfoWrapper and exposes the
// platform's default delegate as originalDelegate.
package app.view;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import app.accessibility.NodeInfoWrapper;

public abstract class AccessibilityDelegateBase extends AccessibilityDelegateCompat {
    public final View.AccessibilityDelegate originalDelegate = new View.AccessibilityDelegate();

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        onInitializeAccessibilityNodeInfo(host, new NodeInfoWrapper(info.unwrap()));
    }

    public abstract void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper info);
}
