/*
 * Declares a bottom sheet that adds nothing beyond BaseBottomSheet.
 */
package app.filter;

import app.common.BaseBottomSheet;

public final class AgeFilterDialog extends BaseBottomSheet {}
