// Stand-in for the package access that Material's own accessibility delegate has to
// NavigationMenuItemView's checkable flag (package-private in the served library).
package com.google.android.material.internal;

public final class NavigationItemAccess {
    private NavigationItemAccess() {
    }

    public static boolean isCheckable(NavigationMenuItemView view) {
        return view.checkable;
    }
}
