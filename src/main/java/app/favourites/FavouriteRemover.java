/*
 * Removes a matched offer from the favourites view model's local list; used in ifPresent when a
 * favourite was deleted elsewhere.
 */
package app.favourites;

import com.veltelin.selberex.data.models.OfferModel;

import java.util.function.Consumer;

public final class FavouriteRemover implements Consumer {

    public final FavouritesFragment fragment;

    public FavouriteRemover(FavouritesFragment fragment) {

        this.fragment = fragment;
    }

    @Override

    public final void accept(Object obj) {

        this.fragment.viewModel.offers.remove((OfferModel) obj);
    }
}
