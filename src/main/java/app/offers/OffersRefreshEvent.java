package app.offers;

import app.common.BaseBottomSheet;

public final class OffersRefreshEvent extends BaseBottomSheet {}
