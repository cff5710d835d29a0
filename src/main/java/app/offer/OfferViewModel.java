/*
 * Holds the offer screen's view state as LiveData, starting at the loading value that
 * OfferFragment observes.
 */
package app.offer;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public class OfferViewModel extends ViewModel {

    public static final String VIEW_STATE_LOADING = "VIEW_STATE_LOADING";

    public final MutableLiveData state;

    public OfferViewModel(){
        state = new MutableLiveData(VIEW_STATE_LOADING);
    }
}
