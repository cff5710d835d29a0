/*
 * Abstract CommandArguments type attached to action ids 256 and 512.
 */
package app.accessibility;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public abstract class MoveAtGranularityAction extends AccessibilityViewCommand.CommandArguments {}
