package com.veltelin.selberex.ui.fragments.toolbar;

import app.push.AppSettingsStore;
import app.push.CountryRepository;

import app.viewmodel.ViewModelFactory;

import runnables.DelayedRunnable;

import app.offers.OffersListTypePredicate;
import app.offers.OffersViewModel;

import app.logging.AppLogger;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.d;
import com.veltelin.selberex.data.models.OffersListTypeModel;
import com.veltelin.selberex.ui.components.ButtonBase;

import subscription.SubscriptionFragment;

/**
 * Toolbar with two images that open the first offer list and a credit button that opens a
 * subscription sheet.
 */
public class ToolbarFragment extends Fragment implements View.OnClickListener {
    public CountryRepository binding;

    public OffersViewModel viewModel;

    public AppSettingsStore localization;
    public CountryRepository strings;

    @Override
    public final View B(LayoutInflater inflater, ViewGroup container) {
        final View view = inflater.inflate(2131492938, container, false);
        
        int i = 2131296378;
        ButtonBase buttonCredit = (ButtonBase) d.d(view, i);
        
        if (buttonCredit != null) {
            i = 2131296542;
            ImageView imageELoan = (ImageView) d.d(view, i);

            if (imageELoan != null) {
                i = 2131296554;
                ImageView imageMFO = (ImageView) d.d(view, i);
                
                if (imageMFO != null) {
                    ConstraintLayout startupLoadingInfo = (ConstraintLayout) view;

                    i = 2131296983;
                    ConstraintLayout toolbarContainer = (ConstraintLayout) d.d(view, i);
                    
                    if (toolbarContainer != null) {
                        // The toolbar container is only checked to be present. The binding holds
                        // the root, the credit button and both images.
                        binding = new CountryRepository(startupLoadingInfo, buttonCredit, imageELoan, imageMFO, 16);

                        return startupLoadingInfo;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
    
    @Override
    public final void D() {
        R = true;
        
        binding = null;
    }
    
// ===============================
// FRAGMENT LIFECYCLE
// ===============================
    
    @Override
    public final void K() {
        AppLogger.log("onViewCreated", "client.lender.example | ToolbarFragment");
        
        if (n() != null && l() != null) {
            // viewModel is built only when both n() and l() are non-null. openFirstOffer reads it
            // without a check.
            viewModel = (new CountryRepository(l(), new ViewModelFactory(n().getApplicationContext(), 2))).getViewModel(OffersViewModel.class);
        }
        
        localization = new AppSettingsStore(n(), 7);
        strings = CountryRepository.forContext(n(), localization);

        ((ImageView) binding.firstImage).setOnClickListener(this);
        ((ImageView) binding.secondImage).setOnClickListener(this);

        ((ButtonBase) binding.creditButton).setOnClickListener(this);

        ((ButtonBase) binding.creditButton).setText(strings.translate("my_credit"));
    }
    
    public final void openFirstOffer() {
        if (l() == null) {
            return;
        }
        // With no offers there is nothing to open, so the click is ignored.
        if (viewModel.allOffers.size() <= 0) {
            return;
        }

        // The first offer list matching the predicate is preferred. If none matches, the first
        // list is used.
        OffersListTypeModel t = viewModel.allOffers.stream().filter(new OffersListTypePredicate()).findFirst().orElse(null);

        if (t == null) {
            t = viewModel.allOffers.get(0);
        }

        viewModel.changeOffersListType(t);
        viewModel.loadOffers(false);

        (new Handler(Looper.getMainLooper())).post(new DelayedRunnable(3));

    }
    
    @Override
    public final void onClick(View view) {
        // Both images share the same action.
        if (view == (ImageView) binding.firstImage) {
            AppLogger.handleClick(view);

            openFirstOffer();
        }
        
        if (view == (ImageView) binding.secondImage) {
            AppLogger.handleClick(view);

            openFirstOffer();
        }

        if (view == (ButtonBase) binding.creditButton) {
            AppLogger.handleClick(view);
            
            SubscriptionFragment p = new SubscriptionFragment();
            
            boolean b = p.u();
            
            if (!b) {
                p.W(m(), null);
            }
        }
    }
}
