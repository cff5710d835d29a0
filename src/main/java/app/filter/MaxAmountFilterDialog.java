/*
 * Declares a bottom sheet that adds nothing beyond BaseBottomSheet's behaviour.
 */
package app.filter;

import app.common.BaseBottomSheet;

public final class MaxAmountFilterDialog extends BaseBottomSheet {}
