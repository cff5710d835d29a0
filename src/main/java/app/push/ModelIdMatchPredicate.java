/*
 * A raw Predicate that tests whether an element's id equals the stored modelId, as in the deep
 * link language check. kind decides the element class: 0, 3 and 4 expect LanguageModel, 1 and 2
 * FavouredOfferReferenceModel compared by offer id, 5 OffersListTypeModel, and every other kind
 * OfferModel.
 */
package app.push;

import app.adapters.TabsFragmentAdapter;
import app.favourites.FavouritesFragment;

import com.veltelin.selberex.data.models.FavouredOfferReferenceModel;
import com.veltelin.selberex.data.models.LanguageModel;
import com.veltelin.selberex.data.models.OfferModel;
import com.veltelin.selberex.data.models.OffersListTypeModel;
import com.veltelin.selberex.ui.activities.offers_dashboard.OffersDashboardActivity;

import java.util.function.Predicate;

public final class ModelIdMatchPredicate implements Predicate {
    public final int kind;

    public final String modelId;

    public ModelIdMatchPredicate(String modelId, int kind) {
        this.kind = kind;
        this.modelId = modelId;
    }

    @Override
    public final boolean test(Object o) {
        String modelId = this.modelId;
        // An element of another class throws ClassCastException; a null modelId never matches, and
        // an element whose id is null throws NullPointerException.
        switch (kind) {
            case 0:
                return ((LanguageModel) o).getId().equals(modelId);
            case 1:
                return ((FavouredOfferReferenceModel) o).getOfferId().equals(modelId);
            case 2:
                return ((FavouredOfferReferenceModel) o).getOfferId().equals(modelId);
            case 3:
                return ((LanguageModel) o).getId().equals(modelId);
            case 4:
                return ((LanguageModel) o).getId().equals(modelId);
            case 5:
                OffersListTypeModel offersListTypeModel = (OffersListTypeModel) o;
                TabsFragmentAdapter tabsFragmentAdapter = OffersDashboardActivity.pagerAdapter;
                return offersListTypeModel.getId().equals(modelId);
            default:
                OfferModel offerModel = (OfferModel) o;
                String str = FavouritesFragment.LOG_TAG;
                return offerModel.getId().equals(modelId);
        }
    }
}
