package app.results;

import app.common.BaseBottomSheet;

/** The event that application results were found. */
public final class OffersResultItem extends BaseBottomSheet {
}
