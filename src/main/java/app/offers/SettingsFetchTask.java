/*
 * Handles a response for an OffersViewModel. Type 0 saves the raw settings JSON to preferences,
 * re-parses additional content and reloads offers, or on failure posts an error message and shows
 * retry. Any other type only parses the user when a response exists.
 */
package app.offers;

import app.push.AppSettingsStore;
import app.push.JsonResponseTask;

import android.content.SharedPreferences;

import com.veltelin.selberex.data.models.MessageModel;

import org.json.JSONObject;

public final class SettingsFetchTask extends JsonResponseTask { public final OffersViewModel viewModel; public SettingsFetchTask(OffersViewModel viewModel, int n) { taskType = n; this.viewModel = viewModel; } public final int taskType;
 @Override
    public final void run() { switch (taskType) { case 0: {  OffersViewModel viewModelRef = viewModel; JSONObject response = this.response;  if (response != null) {
			AppSettingsStore preferences = viewModelRef.preferences;
			String settingsJson = response.toString();
			SharedPreferences.Editor editor = preferences.getPreferences().edit();
			editor.putString("PROJECT_SETTINGS_FROM_API", settingsJson);
			editor.apply();
			viewModelRef.settingsStore.parseAdditionalContent();
			// Passing true makes the load task post an OffersRefreshEvent, which the dashboard
			// observer answers by syncing the push preference.
			viewModelRef.loadOffers(true);
		} else { MessageModel messageModel =
				new MessageModel(
					"OFFERS_VIEW_MODEL_REQUEST_ERROR_MESSAGE_WIDGET_ID", errorMessage);
			viewModelRef.messageEvent.setValue(messageModel);
			viewModelRef.viewState.setValue("VIEW_STATE_RETRY");
		} } break; default: {  JSONObject response = this.response;  if (response != null) {
			// A null response is ignored here, with no message and no state change.
			viewModel.settingsStore.parseUser(response);
		} } break; } } }
