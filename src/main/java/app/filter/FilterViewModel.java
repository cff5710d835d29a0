/*
 * Holds filter state shared through the activity. The saved fields keep the committed filter, sum,
 * age and pendingItems hold the draft the dialog edits, and the min and max values and items hold
 * picker limits and choices derived from offers.
 */
package app.filter;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

public class FilterViewModel extends ViewModel {
    public final MutableLiveData savedSum = new MutableLiveData(null);
    public final MutableLiveData savedAge = new MutableLiveData(null);
    public ArrayList savedItems = new ArrayList();
    public final MutableLiveData sum = new MutableLiveData(null);
    public final MutableLiveData age = new MutableLiveData(null);
    public ArrayList pendingItems = new ArrayList();
    public final MutableLiveData navigation = new MutableLiveData();
    public final MutableLiveData loading = new MutableLiveData(false);
    public Integer minAmount = null;
    public Integer maxAmount = null;
    public Integer minAge = null;
    public Integer maxAge = null;
    public List items = new ArrayList();
    public ArrayList selectedItems = new ArrayList();
}
