/*
 * Shows the settings page's country list and reacts to a country change through ContactViewModel.
 * onViewCreated wires the header, the list adapter and the LiveData observers. showState turns
 * each view state into visibility, and on proceed it restarts the dashboard. The two banner
 * observers are attached only when the host activity is OffersDashboardActivity, so in any other
 * host a request error shows nowhere on this page.
 */
package app.countrysettings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.OfferCountryAdapter;
import app.clicks.HeaderClickListener;
import app.contact.ContactViewModel;
import app.header.HeaderBinding;
import app.push.AppSettingsStore;
import app.push.CountryRepository;
import app.viewmodel.ViewModelFactory;

import com.veltelin.selberex.R;
import com.veltelin.selberex.data.models.MessageModel;
import com.veltelin.selberex.ui.activities.offers_dashboard.OffersDashboardActivity;

import java.util.List;

/**
 * The profile's country settings: the countries, the active one ticked. A pick (ViewClickDispatcher
 * kind 2) loads that country's texts; once it is active the dashboard starts again on this page.
 */
public class OfferItemType extends Fragment {
    public CountryRepository countryRepository;
    public ContactViewModel viewModel;
    private View list;
    private View loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        countryRepository = CountryRepository.getInstance(requireContext(), new AppSettingsStore(requireContext(), 7));
        // The view model is scoped to this fragment, so it lives through a configuration change
        // but not past the fragment itself. ViewModelFactory with kind 3 builds it.
        viewModel = new ViewModelProvider(this, new ViewModelFactory(requireContext().getApplicationContext(), 3))
                .get(ContactViewModel.class);
        HeaderBinding header = HeaderBinding.bind(view.findViewById(R.id.binder_view_content));
        header.titleText.setText(countryRepository.translate("country"));
        header.backButton.setOnClickListener(new HeaderClickListener(1));
        list = view.findViewById(R.id.settings_list);
        loading = view.findViewById(R.id.settings_loading);
        ((RecyclerView) list).setAdapter(new OfferCountryAdapter(requireContext(), this, countryRepository.countries));
        // Observing with the view lifecycle owner removes the observer when the view is destroyed.
        // LiveData also delivers the current value on registration: the initial VIEW_STATE_NORMAL
        // shows the list and hides the loading view right away.
        viewModel.viewState.observe(getViewLifecycleOwner(), state -> showState((String) state));
        if (requireActivity() instanceof OffersDashboardActivity) {
            OffersDashboardActivity dashboard = (OffersDashboardActivity) requireActivity();
            viewModel.loadingWidgetIds.observe(getViewLifecycleOwner(), ids -> dashboard.messageWidget.removeMessages((List) ids));
            viewModel.message.observe(getViewLifecycleOwner(), message -> dashboard.messageWidget.addMessage((MessageModel) message));
        }
    }

    private void showState(String state) {
        // Only the loading state shows the spinner. The list is then made INVISIBLE rather than
        // GONE, so it keeps its space. Every other state, PROCEED included, shows the list and
        // hides loading.
        loading.setVisibility("VIEW_STATE_LOADING".equals(state) ? View.VISIBLE : View.GONE);
        list.setVisibility("VIEW_STATE_LOADING".equals(state) ? View.INVISIBLE : View.VISIBLE);
        if ("VIEW_STATE_PROCEED".equals(state)) {
            // On PROCEED the page starts a new dashboard, flagged to open on country settings, and
            // finishes the current one with a fade. The new dashboard is therefore built after the
            // country was switched.
            Intent intent = new Intent(requireActivity(), OffersDashboardActivity.class);
            intent.putExtra("EXTRA_NAVIGATE_TO_COUNTRY_SETTINGS", true);
            startActivity(intent);
            requireActivity().finish();
            requireActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
