package app.accessibility;

import app.args.ActionArguments;

/**
 * Argument type attached to the actions with ids 256 and 512 in AccessibilityActionCompat.
 */
public abstract class MoveAtGranularityAction extends ActionArguments {}
