package app.countrysettings;

import androidx.fragment.app.Fragment;

import app.push.CountryRepository;

/** The dashboard page that picks the country (the members ViewClickDispatcher kind 2 uses). */
public class OfferItemType extends Fragment {
    public CountryRepository countryRepository;
    public CountrySettingsViewModel viewModel;
}
