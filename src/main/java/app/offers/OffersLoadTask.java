/*
 * Applies a finished JSON request to a view model. The offers branch parses offers, trims the
 * visible list and updates the offers LiveData; the other branch stores the push-offers preference
 * and the parsed user. In both branches a null response counts as failure, and a MessageModel
 * built from errorMessage is posted instead.
 */
package app.offers;

import app.push.JsonResponseTask;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.veltelin.selberex.data.models.MessageModel;
import com.veltelin.selberex.data.models.OffersListTypeModel;

import app.logging.AppLogger;

import quatalio.QuataLioViewModel;
import quatalio.SettingsSavedEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * taskType 0 casts viewModel to OffersViewModel, and any other value casts it to
 * QuataLioViewModel. A mismatch throws ClassCastException.
 */
public final class OffersLoadTask extends JsonResponseTask {public final ViewModel viewModel;
 /**
  * acceptsPush is both the value saved in the settings branch and, in the offers branch, the
  * switch for posting an OffersRefreshEvent after the response arrives.
  */
 public OffersLoadTask(ViewModel viewModel, boolean acceptsPush, int taskType) { this.taskType = taskType; this.viewModel = viewModel; this.acceptsPush = acceptsPush; } public final boolean acceptsPush; public final int taskType;
 @Override
    public final void run() { switch (taskType) { case 0: {  OffersViewModel offersViewModel = (OffersViewModel) viewModel; JSONObject response = this.response;  if (response != null) { try {
			// If getJSONArray throws, offers keeps its previous list and the remaining steps of
			// the try block are skipped.
			offersViewModel.offers =
				OfferLists.parseOffers(response.getJSONArray("offers"));
			MutableLiveData
				selectedListType = offersViewModel.selectedListType;

			OfferLists.prepareOffers(offersViewModel.offers);

			// Primary list types only show the first five offers
			if (selectedListType.getValue() != null
				&& ((OffersListTypeModel)
					selectedListType.getValue()).isPrimary()) {
				// Example: 3 offers gives all 3, 12 offers gives the first 5. subList returns a
				// view backed by offers, not a copy. For non-primary types visibleOffers is left
				// as it was.
				int visibleOffersNumber =
					offersViewModel.offers.size() < 5 ? offersViewModel.offers.size() : 5;
				offersViewModel.visibleOffers = offersViewModel.offers.subList(0, visibleOffersNumber);
			}
			MutableLiveData offersState = offersViewModel.offersState;
			if (offersViewModel.offers.size() > 0) {
				offersState.setValue("OFFERS_STATE_NORMAL");
			} else {
				offersState.setValue("OFFERS_STATE_NO_RESULTS");
			}
			// An empty list is posted too: it clears the cards and hides the actions.
			offersViewModel.offersList.setValue(offersViewModel.offers);
		} catch (JSONException exception) {
			// A parse error is only logged; the view state below is still set to normal.
			AppLogger.logException(exception, true);
		}

		// Reached after both a successful parse and a logged JSONException, so the loading state
		// never stays on when a response arrived.
		offersViewModel.viewState.setValue("VIEW_STATE_NORMAL");
		if (acceptsPush) {
			OffersRefreshEvent event = new OffersRefreshEvent();
			offersViewModel.navigationEvent.setValue(event);
		}
	} else { MessageModel messageModel =
				new MessageModel(
					"OFFERS_VIEW_MODEL_REQUEST_ERROR_MESSAGE_WIDGET_ID",
					errorMessage);
			offersViewModel.messageEvent.setValue(messageModel);
			offersViewModel.viewState.setValue("VIEW_STATE_RETRY");
		} } break; default: {  QuataLioViewModel quataLioViewModel = (QuataLioViewModel) viewModel; JSONObject response = this.response;  if (response != null) {
			SharedPreferences.Editor prefs =
				quataLioViewModel.configStore.getPreferences().edit();
			prefs.putBoolean(
				"USER_ACCEPTS_RECEIVING_OFFERS_THROUGH_PUSH_NOTIFICATIONS", acceptsPush);
			// apply writes to disk in the background but updates the in-memory preferences at
			// once, so later reads already see the new flag.
			prefs.apply();
			quataLioViewModel.settingsStore.parseUser(this.response);
			SettingsSavedEvent settingsSavedEvent = new SettingsSavedEvent();
			quataLioViewModel.events.setValue(settingsSavedEvent);
			quataLioViewModel.viewState.setValue("VIEW_STATE_NORMAL");
		} else { MessageModel messageModel =
				new MessageModel(
					"NEWS_SUBSCRIPTION_VIEW_MODEL_REQUEST_ERROR_MESSAGE_WIDGET_ID",
					errorMessage);
			quataLioViewModel.messages.setValue(messageModel);
			// Unlike the offers branch, a failure here returns to VIEW_STATE_NORMAL instead of
			// showing retry.
			quataLioViewModel.viewState.setValue("VIEW_STATE_NORMAL");
		} } break; } } }
