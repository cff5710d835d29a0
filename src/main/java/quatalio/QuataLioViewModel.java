/*
 * Holds the subscription form's observable state and its collaborators; QuataLioFragment writes
 * them and QuataLioObserver reads them.
 */
package quatalio;

import app.push.AppSettingsStore;
import app.push.UserProfile;

import app.viewmodel.OffersViewModelFactory;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class QuataLioViewModel
  extends ViewModel
{
  /**
   * events, messages and widgetIds start without a value, so their observers receive nothing until
   * something is set.
   */
  public final MutableLiveData events = new MutableLiveData();
  public final AppSettingsStore configStore;
  public final MutableLiveData messages = new MutableLiveData();
  public final OffersViewModelFactory repository;
  /**
   * Save starts enabled and the view state starts normal, before any validation or request.
   */
  public final MutableLiveData saveEnabled = new MutableLiveData(Boolean.TRUE);
  public final UserProfile settingsStore;
  public final MutableLiveData viewState = new MutableLiveData("VIEW_STATE_NORMAL");
  public final MutableLiveData widgetIds = new MutableLiveData();
  
  public QuataLioViewModel(OffersViewModelFactory paramOffersViewModelFactory, AppSettingsStore paramAppSettingsStore, UserProfile paramUserProfile)
  {
    repository = paramOffersViewModelFactory;
    configStore = paramAppSettingsStore;
    settingsStore = paramUserProfile;
  }
}
