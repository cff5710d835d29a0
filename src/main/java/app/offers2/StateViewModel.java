/*
 * Holds two Boolean LiveData flags, both initially false, which OffersFragment raises by country
 * id and observes to show its warning views.
 */
package app.offers2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class StateViewModel extends ViewModel {
    public final MutableLiveData<Boolean> hasSeFlag;
    public final MutableLiveData<Boolean> hasNlFlag;

    public StateViewModel() {
        hasSeFlag = new MutableLiveData<>(false);
        hasNlFlag = new MutableLiveData<>(false);
    }
}
