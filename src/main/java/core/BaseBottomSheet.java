package core;

/** The one-time event base under the name this package's events and observers use. */
public class BaseBottomSheet extends app.common.BaseBottomSheet {
}
