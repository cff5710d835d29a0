/*
 * Handles clicks on an offer card. One mode opens the offer through OfferActions; the other adds
 * the offer to, or removes it from, the favourites list held by the adapter's resourceStrings and
 * saves that list. Both read the offer through the holder's current binding position and its
 * OffersAdapter, so they act on whatever offer the row shows at click time.
 */
package app.adapters;

import android.view.View;

import app.offers.OfferActions;
import com.veltelin.selberex.data.models.FavouredOfferReferenceModel;
import com.veltelin.selberex.data.models.OfferModel;
import com.veltelin.selberex.data.models.OffersListTypeModel;

import app.favourites.FavouritesFragment;

import app.push.CountryRepository;
import app.push.ModelIdMatchPredicate;

import app.logging.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public final class OfferFavouriteClickListener
        implements View.OnClickListener {
    // 0: open the offer, otherwise: toggle it as favourite
    public final int mode;
    public final OfferViewHolder holder;

    public OfferFavouriteClickListener(
            OfferViewHolder viewHolder, int clickMode
    ) {
        this.mode = clickMode;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                AppLogger.logClick(view);
                OfferViewHolder offerHolder = this.holder;

                // getBindingAdapterPosition gives -1 (RecyclerView.NO_POSITION) while the holder
                // has no current position, for example during a pending removal; such clicks are
                // ignored.
                int adapterPos = offerHolder.getBindingAdapterPosition();

                if (adapterPos != -1) {
                    OffersAdapter offersAdapter = offerHolder
                            .adapter;

                    OfferActions.openOffer(
                            adapterPos,

                            (OfferModel) offersAdapter.offers
                                    .get(adapterPos),
                            offersAdapter.sessionStore,
                            offersAdapter.host,
                            offersAdapter.context,

                            offersAdapter.strings);
                }
                return;
            }
            default: {
                AppLogger.logClick(view);

                OfferViewHolder offerHolder = this.holder;

                int adapterPos = offerHolder.getBindingAdapterPosition();

                if (adapterPos == -1) {
                    return;
                }

                OffersAdapter offersAdapter = offerHolder.adapter;

                OfferModel offerItem = (OfferModel) offersAdapter.offers
                        .get(adapterPos);

                // Without a list type no favourite reference can be built, so the click then
                // changes nothing, not even the row.
                OffersListTypeModel offersListType = offersAdapter.offersListType;

                if (offersListType != null) {
                    String offersListTypeId = offersListType.getId();
                    String offerItemId = offerItem.getId();

                    // An existing favourite is found with a ModelIdMatchPredicate built from the
                    // offer id and code 1; a match leads to removal, no match to adding.
                    if ((FavouredOfferReferenceModel) ((ArrayList)
                            offersAdapter
                                    .resourceStrings.favourites)

                            .stream()

                            .filter(
                                    new ModelIdMatchPredicate(offerItemId, 1))
                            .findFirst()

                            .orElse(null) != null) {
                        CountryRepository favourites = offersAdapter.resourceStrings;

                        // Matches are collected into a separate list first, because removing from
                        // the ArrayList while its stream runs would throw
                        // ConcurrentModificationException.
                        List removables = (List)
                                ((ArrayList) favourites.favourites)
                                        .stream()

                                        .filter(
                                                new ModelIdMatchPredicate(offerItemId, 2))

                                        .collect(Collectors.toList());

                        ((ArrayList) favourites.favourites)

                                .removeAll(removables);

                        favourites.save();

                        Object host = offersAdapter.host;
                        // On the favourites screen the removed offer is also dropped from the
                        // fragment's list at the same position, and the list is refreshed.
                        if (host instanceof FavouritesFragment) {
                            FavouritesFragment favouritesFragment = (FavouritesFragment) host;
                            favouritesFragment.viewModel.offers.remove(adapterPos);

                            favouritesFragment.refreshList();
                        }
                    } else {
                        // The new reference pairs the list type id with the offer id.
                        CountryRepository favourites = offersAdapter.resourceStrings;

                        ((ArrayList) favourites.favourites).add(
                                new FavouredOfferReferenceModel(
                                        offersListTypeId,
                                        offerItemId));

                        favourites.save();
                    }

                    // Runs after either branch, so the row is redrawn with its new favourite
                    // state, with the offer passed as payload.
                    offersAdapter.notifyItemChanged(adapterPos, offerItem);
                }
                return;
            }
        }
    }
}
