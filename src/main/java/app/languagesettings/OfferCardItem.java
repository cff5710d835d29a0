package app.languagesettings;

import androidx.fragment.app.Fragment;

import app.push.CountryRepository;

import io.sentry.h1_2;

/** The dashboard page that picks the interface language (the members ViewClickDispatcher kind 4 uses). */
public class OfferCardItem extends Fragment {
    public CountryRepository countryRepository;
    public h1_2 languageRepository;
}
