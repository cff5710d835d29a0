/*
 * Wraps an accessibility action id together with the platform
 * AccessibilityNodeInfo.AccessibilityAction it maps to, an optional CommandFilter and the
 * CommandArguments class that describes its arguments. When the class loads, a static block builds
 * one instance per known action, and ten of them are kept in public constants. Where an action is
 * newer than the running SDK, null is passed and the constructor builds a plain
 * AccessibilityAction from the id, so every instance holds a non-null action object. Equality and
 * hashing depend only on the wrapped action, while toString prefers a symbolic name and falls back
 * to the label.
 */
package app.accessibility;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public final class AccessibilityActionCompat {
  public static final AccessibilityActionCompat ACTION_CLICK;
  public static final AccessibilityActionCompat ACTION_SCROLL_FORWARD;
  public static final AccessibilityActionCompat ACTION_SCROLL_BACKWARD;
  public static final AccessibilityActionCompat ACTION_EXPAND;
  public static final AccessibilityActionCompat ACTION_COLLAPSE;
  public static final AccessibilityActionCompat ACTION_DISMISS;
  public static final AccessibilityActionCompat ACTION_SCROLL_TO_POSITION;
  public static final AccessibilityActionCompat ACTION_SCROLL_UP;
  public static final AccessibilityActionCompat ACTION_SCROLL_DOWN;
  public static final AccessibilityActionCompat ACTION_SCROLL_IN_DIRECTION;

  static {
    // These first entries use raw power-of-two ids with no label or argument class, so the
    // one-argument constructor turns each into a new AccessibilityAction that carries that id and
    // a null label.
    new AccessibilityActionCompat(1);
    new AccessibilityActionCompat(2);
    new AccessibilityActionCompat(4);
    new AccessibilityActionCompat(8);
    ACTION_CLICK = new AccessibilityActionCompat(16);
    new AccessibilityActionCompat(32);
    new AccessibilityActionCompat(64);
    new AccessibilityActionCompat(128);
    // The two-argument form records which CommandArguments subclass carries the action's
    // arguments, here MoveAtGranularityAction for ids 256 and 512.
    new AccessibilityActionCompat(
        256, MoveAtGranularityAction.class);
    new AccessibilityActionCompat(
        512, MoveAtGranularityAction.class);
    new AccessibilityActionCompat(
        1024, AccessibilityViewCommand.MoveHtmlArguments.class);
    new AccessibilityActionCompat(
        2048, AccessibilityViewCommand.MoveHtmlArguments.class);
    ACTION_SCROLL_FORWARD = new AccessibilityActionCompat(4096);
    ACTION_SCROLL_BACKWARD = new AccessibilityActionCompat(8192);
    new AccessibilityActionCompat(16384);
    new AccessibilityActionCompat(32768);
    new AccessibilityActionCompat(65536);
    new AccessibilityActionCompat(
        131072, AccessibilityViewCommand.SetSelectionArguments.class);
    ACTION_EXPAND = new AccessibilityActionCompat(262144);
    ACTION_COLLAPSE = new AccessibilityActionCompat(524288);
    ACTION_DISMISS = new AccessibilityActionCompat(1048576);
    new AccessibilityActionCompat(
        2097152, AccessibilityViewCommand.SetTextArguments.class);
    // The SDK level is read once, so each platform constant below is touched only on the API
    // levels its ternary allows.
    int sdk = Build.VERSION.SDK_INT;
    // From here on the five-argument constructor is used: the platform action object is passed
    // directly and the android.R.id value becomes actionType.
    new AccessibilityActionCompat(
        AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN,
        android.R.id.accessibilityActionShowOnScreen, null,
        null, null);
    ACTION_SCROLL_TO_POSITION = new AccessibilityActionCompat(
        AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION,
        android.R.id.accessibilityActionScrollToPosition, null, null,
        AccessibilityViewCommand.ScrollToPositionArguments.class);
    ACTION_SCROLL_UP = new AccessibilityActionCompat(
        AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP,
        android.R.id.accessibilityActionScrollUp, null, null,
        null);
    new AccessibilityActionCompat(
        AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT,
        android.R.id.accessibilityActionScrollLeft, null,
        null, null);
    ACTION_SCROLL_DOWN = new AccessibilityActionCompat(
        AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN,
        android.R.id.accessibilityActionScrollDown, null,
        null, null);
    new AccessibilityActionCompat(
        AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT,
        android.R.id.accessibilityActionScrollRight, null,
        null, null);
    // This stays null and is the action given to scroll-in-direction below API 34, which makes the
    // constructor build one from the resource id.
    AccessibilityNodeInfo.AccessibilityAction action = null;
    // Below API 29 the page action is null, so a fresh AccessibilityAction is made from
    // android.R.id.accessibilityActionPageUp with no label; on 29 and above the platform constant
    // is reused.
    new AccessibilityActionCompat(
        sdk >= 29
            ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP
            : null,
        android.R.id.accessibilityActionPageUp, null, null,
        null);
    new AccessibilityActionCompat(
        sdk >= 29
            ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN
            : null,
        android.R.id.accessibilityActionPageDown, null, null,
        null);
    new AccessibilityActionCompat(
        sdk >= 29
            ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT
            : null,
        android.R.id.accessibilityActionPageLeft, null, null,
        null);
    new AccessibilityActionCompat(
        sdk >= 29
            ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT
            : null,
        android.R.id.accessibilityActionPageRight, null, null,
        null);
    new AccessibilityActionCompat(
        AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK,
        android.R.id.accessibilityActionContextClick, null,
        null, null);
    new AccessibilityActionCompat(
        AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS,
        android.R.id.accessibilityActionSetProgress, null,
            null, AccessibilityViewCommand.SetProgressArguments.class);
    // Move-window uses the platform constant only from API 26, but it carries MoveWindowArguments
    // as its argument class on every level.
    new AccessibilityActionCompat(
        sdk >= 26
            ? AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW
            : null,
        android.R.id.accessibilityActionMoveWindow, null, null,
        AccessibilityViewCommand.MoveWindowArguments.class);
    new AccessibilityActionCompat(
        sdk >= 28
            ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP
            : null,
        android.R.id.accessibilityActionShowTooltip, null, null, null);
    new AccessibilityActionCompat(
        sdk >= 28
            ? AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP
            : null,
        android.R.id.accessibilityActionHideTooltip, null, null, null);
    new AccessibilityActionCompat(
        sdk >= 30
            ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD
            : null,
        android.R.id.accessibilityActionPressAndHold, null, null, null);
    new AccessibilityActionCompat(
        sdk >= 30
            ? AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER
            : null,
        android.R.id.accessibilityActionImeEnter, null, null, null);
    new AccessibilityActionCompat(
        sdk >= 32
            ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START
            : null,
        android.R.id.accessibilityActionDragStart, null, null, null);
    new AccessibilityActionCompat(
        sdk >= 32
            ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP
            : null,
        android.R.id.accessibilityActionDragDrop, null, null, null);
    new AccessibilityActionCompat(
        sdk >= 32
            ? AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL
            : null,
        android.R.id.accessibilityActionDragCancel, null, null, null);
    new AccessibilityActionCompat(
        sdk >= 33
            ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS
            : null,
        android.R.id.accessibilityActionShowTextSuggestions, null,
        null, null);
    // ActionsApi34 supplies the platform object only on API 34 and newer; otherwise the null
    // action triggers the fallback.
    ACTION_SCROLL_IN_DIRECTION = new AccessibilityActionCompat(
        sdk >= 34
            ? ActionsApi34.scrollInDirection()
            : action,
        android.R.id.accessibilityActionScrollInDirection, null, null, null);
  }

  /**
   * Declared as Object, but getActionId and toString cast it to
   * AccessibilityNodeInfo.AccessibilityAction, so any value stored here must be one.
   */
  public final Object action;
  public final CommandFilter filter;
  /**
   * The id given at construction; toString uses it for the symbolic name, whatever id the wrapped
   * action reports.
   */
  public final int actionType;
  /**
   * CommandArguments subclass that describes the action's arguments, or null when the action takes
   * none.
   */
  public final Class extraClass;

  /**
   * Short form for ids without arguments: it has no platform object, label, filter or argument
   * class, so a new action is built from the id.
   */
  public AccessibilityActionCompat(int actionType) {
    this(null, actionType, null, null, null);
  }

  public AccessibilityActionCompat(int actionType, Class extraClass) {
    this(null, actionType, null, null, extraClass);
  }

  /**
   * When action is null, a new AccessibilityAction is built from actionType and label, so the
   * label matters only on that path; a non-null action is stored as given and the label is
   * ignored. Example: (null, 16, null, null, null) wraps a new action with id 16 and no label.
   */
  public AccessibilityActionCompat(Object action, int actionType, String label,
                            CommandFilter filter, Class extraClass) {
    this.actionType = actionType;
    this.filter = filter;
    if (action == null) {
      this.action = new AccessibilityNodeInfo.AccessibilityAction(actionType, label);
    } else {
      this.action = action;
    }
    this.extraClass = extraClass;
  }


    /**
     * Reads the id from the wrapped action rather than returning actionType.
     */
    public final int getActionId() {
        return ((AccessibilityNodeInfo.AccessibilityAction) action).getId();
  }

  /**
   * Only the wrapped action takes part in equality, and actionType, filter and extraClass are
   * ignored, so two instances with the same action but different filters compare equal.
   */
  @Override
  public final boolean equals(Object obj) {
    if (obj == null) return false;
    if (!(obj instanceof AccessibilityActionCompat)) return false;
    Object other = ((AccessibilityActionCompat) obj).action;
    if (action == null) {
      if (other != null) return false;
    } else if (!action.equals(other)) {
      return false;
    }
    return true;
  }

  /**
   * Matches equals by hashing only the wrapped action; a null action hashes to 0.
   */
  @Override
  public final int hashCode() {
    Object accessibilityAction = action;
    int hash = 0;
    if (accessibilityAction != null) hash = accessibilityAction.hashCode();
    return hash;
  }

  /**
   * Looks up a name for actionType through NodeInfoWrapper.actionName. When that yields
   * ACTION_UNKNOWN and the wrapped action has a label, the label is printed instead; otherwise the
   * unknown name stays.
   */
  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("AccessibilityActionCompat: ");
    String actionId = NodeInfoWrapper.actionName(actionType);
    if (actionId.equals("ACTION_UNKNOWN")) {
      if (((AccessibilityNodeInfo.AccessibilityAction) action).getLabel() != null) {
            actionId = ((AccessibilityNodeInfo.AccessibilityAction) action).getLabel().toString();
      }
    }
    sb.append(actionId);
    return sb.toString();
  }

}
