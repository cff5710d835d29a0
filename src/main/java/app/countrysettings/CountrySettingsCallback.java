package app.countrysettings;

import app.push.AppSettingsStore;
import app.push.CountryRepository;
import app.push.JsonResponseTask;

import org.json.JSONObject;

/**
 * The answer to the texts of a country picked in the settings: the country becomes the active one
 * with its texts, or the page offers a retry.
 */
public final class CountrySettingsCallback extends JsonResponseTask {
    private final CountrySettingsViewModel viewModel;
    private final String countryId;

    public CountrySettingsCallback(CountrySettingsViewModel viewModel, String countryId) {
        this.viewModel = viewModel;
        this.countryId = countryId;
    }

    @Override
    public void run() {
        JSONObject texts = response == null ? null : response.optJSONObject("dynamic_texts");
        if (texts == null) {
            viewModel.viewState.setValue("VIEW_STATE_RETRY");
            return;
        }
        AppSettingsStore store = viewModel.repository.requestQueue;
        CountryRepository countries = CountryRepository.fromStore(store);
        countries.setCountry(store.context, countryId, true);
        countries.loadDynamicTexts(texts);
        viewModel.viewState.setValue("VIEW_STATE_PROCEED");
    }
}
