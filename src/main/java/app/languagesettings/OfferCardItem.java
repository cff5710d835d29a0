/*
 * Shows the settings page's language list. onViewCreated builds one settings store, which the
 * country repository and the locale manager share. It titles the header and hands the active
 * country's languages to OptionsAdapter, with this fragment as host.
 */
package app.languagesettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.OptionsAdapter;
import app.clicks.HeaderClickListener;
import app.header.HeaderBinding;
import app.push.AppSettingsStore;
import app.push.CountryRepository;

import com.veltelin.selberex.R;
import com.veltelin.selberex.data.models.CountryModel;

import java.util.ArrayList;

/**
 * The profile's language settings: the active country's languages, the interface language ticked.
 * A pick goes through ViewClickDispatcher kind 4.
 */
public class OfferCardItem extends Fragment {
    public CountryRepository countryRepository;
    public LocaleManager localeManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AppSettingsStore store = new AppSettingsStore(requireContext(), 7);
        countryRepository = CountryRepository.getInstance(requireContext(), store);
        // Both public fields are set here, before the adapter receives this fragment.
        localeManager = LocaleManager.of(store, countryRepository);
        HeaderBinding header = HeaderBinding.bind(view.findViewById(R.id.binder_view_content));
        header.titleText.setText(countryRepository.translate("language"));
        header.backButton.setOnClickListener(new HeaderClickListener(1));
        // When the saved country id finds no country, the list is shown empty instead of failing.
        // Otherwise the languages are copied into a new list, so the adapter's list is a separate
        // object from the model's collection.
        CountryModel country = countryRepository.findCountry(countryRepository.countryId);
        ArrayList languages = country == null ? new ArrayList<>() : new ArrayList<>(country.getLanguages());
        ((RecyclerView) view.findViewById(R.id.settings_list)).setAdapter(new OptionsAdapter(requireContext(), this, languages));
    }
}
