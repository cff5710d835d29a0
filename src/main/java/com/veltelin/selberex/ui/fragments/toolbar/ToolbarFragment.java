/*
 * A toolbar with two images and a credit button. onCreateView requires four views and binds three
 * of them with the root; onViewCreated gets the activity-scoped OffersViewModel through
 * ViewModelFactory, sets this fragment as listener on all three, and labels the button with the
 * my_credit translation. Either image calls openFirstOffer, which picks an offers list type,
 * switches the view model to it, reloads offers and posts an OffersPageReset to the main thread.
 * The credit button shows a new SubscriptionFragment.
 */
package com.veltelin.selberex.ui.fragments.toolbar;

import app.push.AppSettingsStore;
import app.push.CountryRepository;

import app.viewmodel.ViewModelFactory;

import com.veltelin.selberex.ui.activities.offers_dashboard.OffersPageReset;

import app.offers.OffersListTypePredicate;
import app.offers.OffersViewModel;

import app.logging.AppLogger;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import bindings.ToolbarBinding;

import com.veltelin.selberex.data.models.OffersListTypeModel;
import com.veltelin.selberex.ui.components.ButtonBase;

import subscription.SubscriptionFragment;
import app.binding.ViewBindings;
import com.veltelin.selberex.R;

public class ToolbarFragment extends Fragment implements View.OnClickListener {
    public ToolbarBinding binding;

    /**
     * Shared with the activity and its other fragments through the activity-scoped provider.
     */
    public OffersViewModel viewModel;

    public AppSettingsStore localization;
    public CountryRepository strings;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_toolbar, container, false);
        
        int i = R.id.button_credit;
        ButtonBase buttonCredit = (ButtonBase) ViewBindings.findChildViewById(view, i);
        
        if (buttonCredit != null) {
            i = R.id.image_eloan;
            ImageView imageELoan = (ImageView) ViewBindings.findChildViewById(view, i);

            if (imageELoan != null) {
                i = R.id.image_mfo;
                ImageView imageMFO = (ImageView) ViewBindings.findChildViewById(view, i);
                
                if (imageMFO != null) {
                    // The root doubles as the binding's root; toolbarContainer is only required to
                    // exist and is not stored.
                    ConstraintLayout startupLoadingInfo = (ConstraintLayout) view;

                    i = R.id.toolbar_container;
                    ConstraintLayout toolbarContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                    
                    if (toolbarContainer != null) {
                        binding = new ToolbarBinding(startupLoadingInfo, buttonCredit, imageELoan, imageMFO);

                        return startupLoadingInfo;
                    }
                }
            }
        }
        // i names the first view whose lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
    
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        
        binding = null;
    }
    
// ===============================
// FRAGMENT LIFECYCLE
// ===============================
    
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        AppLogger.log("onViewCreated", "client.lender.example | ToolbarFragment");
        
        if (getContext() != null && getActivity() != null) {
            // viewModel is built only when both the context and the activity are non-null. openFirstOffer reads it
            // without a check.
            viewModel = (new ViewModelProvider(requireActivity(), new ViewModelFactory(getContext().getApplicationContext(), 2))).get(OffersViewModel.class);
        }
        
        // The translations from this repository fill the credit button's label once per view
        // creation.
        localization = new AppSettingsStore(getContext(), 7);
        strings = CountryRepository.getInstance(getContext(), localization);

        ((ImageView) binding.firstImage).setOnClickListener(this);
        ((ImageView) binding.secondImage).setOnClickListener(this);

        ((ButtonBase) binding.creditButton).setOnClickListener(this);

        ((ButtonBase) binding.creditButton).setText(strings.translate("my_credit"));
    }
    
    public final void openFirstOffer() {
        if (getActivity() == null) {
            return;
        }
        // With no list types (only the appended information entry) there is nothing to open.
        if (viewModel.allOffers.size() <= 1) {
            return;
        }

        // Takes the first entry OffersListTypePredicate accepts, falling back to the entry at
        // index 0, which must then also be an OffersListTypeModel.
        OffersListTypeModel t = (OffersListTypeModel) viewModel.allOffers.stream().filter(new OffersListTypePredicate()).findFirst().orElse(null);

        if (t == null) {
            t = (OffersListTypeModel) viewModel.allOffers.get(0);
        }

        viewModel.changeOffersListType(t);
        // The page reset is posted to the main looper, so when this runs from onClick on the main
        // thread the reset happens after this method returns.
        viewModel.loadOffers(false);

        (new Handler(Looper.getMainLooper())).post(new OffersPageReset());

    }
    
    @Override
    public final void onClick(View view) {
        // Both images lead to the same action.
        if (view == (ImageView) binding.firstImage) {
            AppLogger.logClick(view);

            openFirstOffer();
        }
        
        if (view == (ImageView) binding.secondImage) {
            AppLogger.logClick(view);

            openFirstOffer();
        }

        if (view == (ButtonBase) binding.creditButton) {
            AppLogger.logClick(view);
            
            SubscriptionFragment p = new SubscriptionFragment();
            
            // A freshly constructed fragment is never added, so this check passes and a new
            // instance is shown on every click.
            boolean b = p.isAdded();
            
            if (!b) {
                p.show(getParentFragmentManager(), null);
            }
        }
    }
}
