/*
 * Marker event type; the favourites observer refreshes the list on it.
 */
package app.favourites;

import app.util.BaseBottomSheet;

public final class FavouritesErrorEvent extends BaseBottomSheet {}
