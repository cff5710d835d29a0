/*
 * Marker event with no members; QuataLioObserver checks for it with instanceof.
 */
package quatalio;

import common.BaseBottomSheet;

public final class SettingsSavedEvent
  extends BaseBottomSheet
{}
