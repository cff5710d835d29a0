package app.countrysettings;

import app.contact.ContactViewModel;
import app.push.AppSettingsStore;
import app.push.CountryRepository;
import app.push.JsonResponseTask;

import com.veltelin.selberex.data.models.MessageModel;

import org.json.JSONObject;

/**
 * The answer to the texts of a country picked in the settings: the country becomes the active one
 * with its texts, or the page shows the error in the banner.
 */
public final class CountrySettingsCallback extends JsonResponseTask {
    private final ContactViewModel viewModel;
    private final String countryId;

    public CountrySettingsCallback(ContactViewModel viewModel, String countryId) {
        this.viewModel = viewModel;
        this.countryId = countryId;
    }

    @Override
    public void run() {
        JSONObject texts = response == null ? null : response.optJSONObject("dynamic_texts");
        if (texts == null) {
            viewModel.message.setValue(new MessageModel("COUNTRY_SETTINGS_VIEW_MODEL_REQUEST_ERROR_MESSAGE_WIDGET_ID", errorMessage));
            viewModel.viewState.setValue("VIEW_STATE_NORMAL");
            return;
        }
        AppSettingsStore store = viewModel.repository.requestQueue;
        CountryRepository countries = CountryRepository.fromStore(store);
        countries.setCountry(store.context, countryId, true);
        countries.loadDynamicTexts(texts);
        viewModel.viewState.setValue("VIEW_STATE_PROCEED");
    }
}
