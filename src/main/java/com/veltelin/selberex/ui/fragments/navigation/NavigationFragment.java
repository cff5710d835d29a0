/*
 * A navigation bar of four tab buttons with their labels. onCreateView looks up every required
 * view and builds the binding, throwing with the id of the first one missing. onViewCreated
 * subscribes an observer to the selected tab of the activity-scoped DashboardTabController when a
 * context and activity are present, sets this fragment as click listener on the four buttons and
 * fills the labels with translations. A click is logged and asks dashboard to navigate to that
 * tab's page.
 */
package com.veltelin.selberex.ui.fragments.navigation;

import app.push.AppSettingsStore;
import app.push.CountryRepository;

import bindings.NavigationBinding;

import dashboard.DashboardTabController;

import observers.ObserverAdapter;

import app.logging.AppLogger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.veltelin.selberex.ui.activities.offers_dashboard.OffersDashboardActivity;
import com.veltelin.selberex.ui.components.ImageButtonBase;
import app.binding.ViewBindings;
import com.veltelin.selberex.R;

public class NavigationFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is only valid while the view exists.
     */
    public NavigationBinding binding;
    
    public CountryRepository strings;
    public AppSettingsStore stringProvider;
    
    /**
     * Receives the page changes on click; it is not assigned in this class, and while it is null a
     * click is only logged.
     */
    public OffersDashboardActivity dashboard;
    
    /**
     * Every required view is looked up in turn; containerNav and the four tab containers are only
     * checked for presence and are not passed to the binding.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation, container, false);
        
        int i = R.id.button_activities;
        ImageButtonBase buttonActivities = (ImageButtonBase) ViewBindings.findChildViewById(view, i);
        
        if (buttonActivities != null) {
            i = R.id.button_application;
            ImageButtonBase buttonApplication = (ImageButtonBase) ViewBindings.findChildViewById(view, i);
            
            if (buttonApplication != null) {
                i = R.id.button_favourites;
                ImageButtonBase buttonFavourites = (ImageButtonBase) ViewBindings.findChildViewById(view, i);
                
                if (buttonFavourites != null) {
                    i = R.id.button_offers;
                    ImageButtonBase buttonOffers = (ImageButtonBase) ViewBindings.findChildViewById(view, i);
                    
                    if (buttonOffers != null) {
                        i = R.id.container_nav;
                        LinearLayout containerNav = (LinearLayout) ViewBindings.findChildViewById(view, i);
                        
                        if (containerNav != null) {
                            i = R.id.container_activities;
                            ConstraintLayout containerActivities = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                            
                            if (containerActivities != null) {
                                i = R.id.container_application;
                                ConstraintLayout containerApplication = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                
                                if (containerApplication != null) {
                                    i = R.id.container_favourites;
                                    ConstraintLayout containerFavourites = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                    
                                    if (containerFavourites != null) {
                                        i = R.id.container_offers;
                                        ConstraintLayout containerOffers = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                        
                                        if (containerOffers != null) {
                                            i = R.id.t_activities;
                                            TextView tActivities = (TextView) ViewBindings.findChildViewById(view, i);
                                            
                                            if (tActivities != null) {
                                                i = R.id.t_application;
                                                TextView tApplication = (TextView) ViewBindings.findChildViewById(view, i);
                                                
                                                if (tApplication != null) {
                                                    i = R.id.t_favourites;
                                                    TextView tFavourites = (TextView) ViewBindings.findChildViewById(view, i);
                                                    
                                                    if (tFavourites != null) {
                                                        i = R.id.t_offers;
                                                        TextView tOffers = (TextView) ViewBindings.findChildViewById(view, i);
                                                        
                                                        if (tOffers != null) {
                                                            // The binding gets the four buttons and then the
                                                            // four labels, each in the order activities,
                                                            // application, favourites, offers.
                                                            binding = new NavigationBinding((ConstraintLayout) view, buttonActivities, buttonApplication, buttonFavourites, buttonOffers, tActivities, tApplication, tFavourites, tOffers);
                                                            return view;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i still holds the id of the lookup that failed, so the exception names the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
    
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        
        // Dropping the binding releases the view hierarchy; onClick must not run until a new view
        // exists.
        binding = null;
    }
    
// ===============================
// FRAGMENT LIFECYCLE
// ===============================
    
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView, so binding is already set for the listener and label calls
        // below.
        AppLogger.log("onViewCreated", "client.lender.example | NavigationFragment");
        
        // The selected tab is observed only when both the context and the activity are non-null. Otherwise the
        // buttons never follow tab changes.
        if (getContext() != null) {
            if (getActivity() != null) {
                // The provider is scoped to the activity, so every fragment of that activity gets
                // the same controller instance.
                ViewModelProvider p = new ViewModelProvider((ViewModelStoreOwner) requireActivity());
                DashboardTabController dashboardVM = p.get(DashboardTabController.class);
                // The observer is tied to the view's lifecycle, so it stops together with the view.
                dashboardVM.selectedTab.observe(getViewLifecycleOwner(), new ObserverAdapter(17, this));
            }
        }
        
        // A new store is built on every view creation, and CountryRepository.getInstance receives
        // it together with the context.
        stringProvider = new AppSettingsStore(getContext(), 7);
        // The four labels below are filled once per view creation from these translations, keyed
        // by offers, application, favourites and profile.
        strings = CountryRepository.getInstance(getContext(), stringProvider);
        
        ((ImageButtonBase) binding.offersButton).setOnClickListener(this);
        ((ImageButtonBase) binding.applicationButton).setOnClickListener(this);
        ((ImageButtonBase) binding.favouritesButton).setOnClickListener(this);
        ((ImageButtonBase) binding.profileButton).setOnClickListener(this);
        
        ((TextView) binding.offersText).setText(strings.translate("offers"));
        ((TextView) binding.applicationText).setText(strings.translate("application"));
        ((TextView) binding.favouritesText).setText(strings.translate("favourites"));
        ((TextView) binding.profileText).setText(strings.translate("profile"));
    }
    
// =========================
// ONCLICK
// =========================
    
    @Override
    public final void onClick(View view) {
        // The buttons are distinct views compared by identity, so at most one branch runs; pages
        // go to navigateToPage as given: offers 0, application 10, favourites 1, profile 2.
        if (view == (ImageButtonBase) binding.offersButton) {
            AppLogger.logClick(view);
            
            if (dashboard != null) {
                dashboard.navigateToPage(0);
            }
        }
        if (view == (ImageButtonBase) binding.applicationButton) {
            AppLogger.logClick(view);
            
            if (dashboard != null) {
                dashboard.navigateToPage(10);
            }
        }
        if (view == (ImageButtonBase) binding.favouritesButton) {
            AppLogger.logClick(view);
            
            if (dashboard != null) {
                dashboard.navigateToPage(1);
            }
        }
        if (view == (ImageButtonBase) binding.profileButton) {
            AppLogger.logClick(view);
            
            if (dashboard != null) {
                dashboard.navigateToPage(2);
            }
        }
    }
}
