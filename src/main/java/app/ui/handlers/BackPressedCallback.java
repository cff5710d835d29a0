/*
 * Decides what the system back action does on two screens and in a fragment container. On the
 * application form it moves back one step or closes the form. On the offers dashboard it first
 * swaps certain fragments on the current page for other fragments, and otherwise returns to the
 * first page or closes the activity. For a FragmentManager it pops the back stack.
 */
package app.ui.handlers;

import app.feedback.FeedbackFragment;
import quatalio.QuataLioFragment;
import app.languagesettings.OfferCardItem;
import details.OfferDetailItem;
import app.offers2.OffersFragment;
import app.offersection.OfferSectionItem;
import app.countrysettings.OfferItemType;
import app.offertabs.OfferTabEmptyFragment;
import app.offertypes.OffersEmptyItem;
import androidx.appcompat.app.AppCompatActivity;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.veltelin.selberex.ui.activities.application_form.ApplicationFormActivity;
import com.veltelin.selberex.ui.activities.offers_dashboard.OffersDashboardActivity;

import java.util.Objects;

/**
 * Type 0 drives the application form and type 1 the offers dashboard. Any other type, including
 * the 2 set by the second constructor, casts the target to FragmentManager.
 */
public final class BackPressedCallback extends OnBackPressedCallback {
    public final int type;
    public final Object target;

    /**
     * Registers enabled, so it intercepts back presses as soon as it is added to a dispatcher.
     */
    public BackPressedCallback(AppCompatActivity activity, int type) {
        super(true);
        this.type = type;
        this.target = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.type) {
            case 0:
                ApplicationFormActivity activity = (ApplicationFormActivity) target;
                String viewState = (String) activity.viewModel.viewState.getValue();
                // The form's state must already be set; a null state throws NullPointerException
                // here.
                Objects.requireNonNull(viewState);
                boolean isHandled = false;

                if (viewState.equals("VIEW_STATE_STEP_3")) {
                    activity.viewModel.setViewState("VIEW_STATE_STEP_2");
                    isHandled = true;
                }

                // This test uses the state read above, not the one just set, so step 3 goes back
                // only to step 2 and not on to step 1; step 1 or any other state closes the form.
                if (viewState.equals("VIEW_STATE_STEP_2")) {
                    activity.viewModel.setViewState("VIEW_STATE_STEP_1");
                    isHandled = true;
                }

                if (!isHandled) {
                    activity.finish();
                }
                break;

            case 1:
                OffersDashboardActivity offersDashboardActivity = (OffersDashboardActivity) target;
                boolean isItemManuallyManaged = false;
                int selectedPagePosition = ((ViewPager2) offersDashboardActivity.binding.viewPager).getCurrentItem();
                // The fragment is looked up in the shared pager adapter by the pager's current
                // position.
                Fragment fragment = (Fragment) OffersDashboardActivity.pagerAdapter.fragments.get(selectedPagePosition);

                if (selectedPagePosition == 0) {
                    // Reads as (offers fragment with at least one offer) or (empty-tab fragment);
                    // either one is replaced by an OffersEmptyItem on page 0.
                    if ((fragment instanceof OffersFragment)
                            && (offersDashboardActivity.viewModel.offers.size() > 0)
                            || fragment instanceof OfferTabEmptyFragment) {
                        OffersDashboardActivity.pagerAdapter.replaceFragment(selectedPagePosition, new OffersEmptyItem());
                        isItemManuallyManaged = true;
                    }
                }

                // Page 2 maps card, QuataLio, section and item-type fragments to an
                // OfferDetailItem, and a feedback fragment to an OfferSectionItem.
                if (selectedPagePosition == 2) {
                    if (fragment instanceof OfferCardItem || fragment instanceof QuataLioFragment || fragment instanceof OfferSectionItem) {
                        OffersDashboardActivity.pagerAdapter.replaceFragment(selectedPagePosition, new OfferDetailItem());
                        isItemManuallyManaged = true;
                    }

                    if (fragment instanceof OfferItemType) {
                        OffersDashboardActivity.pagerAdapter.replaceFragment(selectedPagePosition, new OfferDetailItem());
                        isItemManuallyManaged = true;
                    }

                    if (fragment instanceof FeedbackFragment) {
                        OffersDashboardActivity.pagerAdapter.replaceFragment(selectedPagePosition, new OfferSectionItem());
                        isItemManuallyManaged = true;
                    }
                }

                // A fragment swap consumes the press, so the page and the activity stay as they
                // are.
                if (isItemManuallyManaged) {
                    break;
                }

                // Otherwise, when offers are loaded and the fragment is not an OffersEmptyItem,
                // the pager jumps to page 0 without animation; in every other case the activity
                // closes.
                if (!(fragment instanceof OffersEmptyItem) && offersDashboardActivity.viewModel.offers.size() != 0) {
                    ((ViewPager2) offersDashboardActivity.binding.viewPager).setCurrentItem(0, false);
                } else {
                    offersDashboardActivity.finish();
                }
                break;

            default:
                // Pending transactions run first; an enabled callback then pops the back stack.
                FragmentManager manager = (FragmentManager) target;
                manager.executePendingTransactions();
                if (isEnabled()) {
                    manager.popBackStackImmediate();
                }
                break;
        }
    }

    /**
     * Starts disabled, unlike the activity constructor, so it does nothing until setEnabled(true)
     * is called.
     */
    public BackPressedCallback(FragmentManager manager) {
        super(false);
        this.target = manager;
        this.type = 2;
    }
}
