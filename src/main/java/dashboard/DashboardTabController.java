package dashboard;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The dashboard's current page, shared by the activity (its pager records it) and the bottom
 * navigation (which highlights it). The pager starts on page 0.
 */
public final class DashboardTabController extends ViewModel {
    public final MutableLiveData<Integer> selectedTab = new MutableLiveData<>(0);
}
