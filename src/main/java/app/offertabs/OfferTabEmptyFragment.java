package app.offertabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.OfferCountryAdapter;
import app.clicks.HeaderClickListener;
import app.header.HeaderBinding;
import app.offers.OffersViewModel;
import app.push.AppSettingsStore;
import app.push.CountryRepository;
import app.viewmodel.ViewModelFactory;

import com.veltelin.selberex.R;

import java.util.ArrayList;

/**
 * The dashboard's information page, shown in place of the offers for the information list type:
 * the information titles and descriptions (OfferCountryAdapter mode 1) of the offers that the
 * list-type page shows (the primary type's first ones). A tap on a row opens its offer through
 * ViewClickDispatcher kind 5.
 */
public class OfferTabEmptyFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        OffersViewModel offersViewModel = new ViewModelProvider(requireActivity(),
                new ViewModelFactory(requireContext().getApplicationContext(), 2)).get(OffersViewModel.class);
        CountryRepository texts = CountryRepository.getInstance(requireContext(), new AppSettingsStore(requireContext(), 7));
        HeaderBinding header = HeaderBinding.bind(view.findViewById(R.id.binder_view_content));
        header.titleText.setText(texts.translate("information"));
        header.backButton.setOnClickListener(new HeaderClickListener(1));
        ((RecyclerView) view.findViewById(R.id.settings_list)).setAdapter(
                new OfferCountryAdapter(requireContext(), this, new ArrayList(offersViewModel.visibleOffers)));
    }
}
