/*
 * Marker event posted after an offers response arrives; observers recognise it by its type.
 */
package app.offers;

import core.BaseBottomSheet;

public final class OffersRefreshEvent extends BaseBottomSheet {}
