/*
 * A single View.OnClickListener whose kind picks the action and the class that target is cast to.
 * It covers update completion, country, language, offer, list type, amount, time and sorting
 * choices, plus several dialog and toolbar controls. List cases log the click and read the
 * holder's current adapter position, doing nothing when it is -1; otherwise they take the
 * adapter's item at that position and act through the adapter's host. A kind paired with a target
 * of another class throws ClassCastException on click.
 */
package app.push;

import com.veltelin.selberex.ui.activities.offers_dashboard.OffersPageReset;

import app.adapters.ActionViewHolder;
import app.adapters.ButtonViewHolder;
import app.adapters.CountryFlagViewHolder;
import app.adapters.CountryNameViewHolder;
import app.adapters.FooterViewHolder;
import app.adapters.LanguageViewHolder;
import app.adapters.MatchPredicate;
import app.adapters.OfferCountryAdapter;
import app.adapters.OfferListAdapter;
import app.adapters.OfferTypeViewHolder;
import app.adapters.OfferListViewHolder;
import app.adapters.OptionsAdapter;
import app.adapters.SelectionAdapter;
import app.adapters.TimeViewHolder;
import app.countrysettings.CountrySettingsCallback;
import app.contact.ContactViewModel;
import app.countrysettings.OfferItemType;
import app.filter.FilterFragment;
import app.filter.FilterViewModel;
import app.languagesettings.OfferCardItem;
import app.logging.AppLogger;
import app.offers2.OffersFragment;
import app.offertabs.OfferTabEmptyFragment;
import app.offertypes.OffersEmptyItem;
import app.sorting.SortingBottomSheet;
import app.sorting.SortingEvent;
import app.sorting.SortingViewModel;
import app.ui.SelectMaxAmountFragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.offers.OfferActions;
import app.util.Keyboard;
import com.veltelin.selberex.data.models.CountryModel;
import com.veltelin.selberex.data.models.LanguageModel;
import com.veltelin.selberex.data.models.OfferModel;
import com.veltelin.selberex.data.models.OffersListTypeModel;
import com.veltelin.selberex.data.models.ReceivingTimeModel;
import com.veltelin.selberex.data.models.SortingOptionModel;
import com.veltelin.selberex.ui.activities.application_form.ApplicationFormActivity;
import com.veltelin.selberex.ui.activities.application_results.ApplicationResultsActivity;
import com.veltelin.selberex.ui.activities.main.MainActivity;
import com.veltelin.selberex.ui.activities.offers_dashboard.OffersDashboardActivity;
import com.veltelin.selberex.ui.components.EditTextBase;

import java.util.ArrayList;
import java.util.Objects;

import callbacks.SelectionCallback;
import com.veltelin.selberex.R;

public final class ViewClickDispatcher implements View.OnClickListener {
    /**
     * Kinds 0 to 15 have their own cases; any other value, negative ones too, runs the default
     * case.
     */
    public final int kind;

    /**
     * Its class depends on kind: a view holder for list items, or the activity, fragment, manager,
     * dialog controller or view to act on.
     */
    public final Object target;

    public ViewClickDispatcher(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        // Kinds 0, 11, 12, 13, 14 and the default do not log the click; all the others call
        // AppLogger.logClick first.
        switch (kind) {
            // Completes a downloaded update through the update service.
            case 0:
                InstallUpdateManager installUpdateManager = (InstallUpdateManager) obj;
                installUpdateManager.appUpdateManager.completeUpdate();
                return;
            // Kind 1 closes the results activity after logging the click.
            case 1:
                AppLogger.logClick(view);
                ((ApplicationResultsActivity) obj).finish();
                return;
            case 2:
                AppLogger.logClick(view);
                CountryFlagViewHolder countryFlagViewHolder = (CountryFlagViewHolder) obj;
                int countryPosition = countryFlagViewHolder.getBindingAdapterPosition();
                // -1 is RecyclerView.NO_POSITION, which a holder reports while it is not bound to
                // an item, so such a click is ignored.
                if (countryPosition != -1) {
                    OfferCountryAdapter offersCountryAdapter = countryFlagViewHolder.adapter;
                    CountryModel countryModel = (CountryModel) offersCountryAdapter.items.get(countryPosition);
                    // The adapter's host must be an OfferItemType here; a detached host, which has
                    // no context, makes the click do nothing.
                    OfferItemType offerItemType = (OfferItemType) offersCountryAdapter.host;
                    if (offerItemType.getContext() != null) {
                        String id = countryModel.getId();
                        // Picking the country already held in the repository does nothing; for
                        // example, with countryId "de" a tap on "de" sends no request.
                        if (!id.equals(offerItemType.countryRepository.countryId)) {
                            ContactViewModel countrySettingsViewModel = offerItemType.viewModel;
                            // The view model is put in the loading state and told which message
                            // widgets are loading, the request error widget first and then the
                            // CountryList ones, before the texts for the new country are fetched.
                            countrySettingsViewModel.viewState.setValue("VIEW_STATE_LOADING");
                            ArrayList list = new ArrayList<>();
                            list.add("COUNTRY_SETTINGS_VIEW_MODEL_REQUEST_ERROR_MESSAGE_WIDGET_ID");
                            list.addAll(CountryList.messageWidgetIds());
                            countrySettingsViewModel.loadingWidgetIds.setValue(list);
                            CountrySettingsCallback callback = new CountrySettingsCallback(countrySettingsViewModel, id);
                            // The result of this request goes to CountrySettingsCallback, which
                            // holds the view model and the new id.
                            countrySettingsViewModel.repository.fetchDynamicTexts(callback, id);
                        }
                    }
                }
                return;
            case 3:
                AppLogger.logClick(view);
                CountryNameViewHolder countryNameViewHolder = (CountryNameViewHolder) obj;
                int countryNamePosition = countryNameViewHolder.getBindingAdapterPosition();
                if (countryNamePosition != -1) {
                    OptionsAdapter optionsAdapter = countryNameViewHolder.adapter;
                    // Here the host is a MainActivity; the chosen country's id is passed on with
                    // true.
                    CountryModel countryModel2 = (CountryModel) optionsAdapter.items.get(countryNamePosition);
                    ((MainActivity) optionsAdapter.host).selectCountry(countryModel2.getId(), true);
                }
                return;
            case 4:
                AppLogger.logClick(view);
                LanguageViewHolder languageViewHolder = (LanguageViewHolder) obj;
                int languagePosition = languageViewHolder.getBindingAdapterPosition();
                if (languagePosition != -1) {
                    OptionsAdapter optionsAdapter2 = languageViewHolder.adapter;
                    LanguageModel languageModel = (LanguageModel) optionsAdapter2.items.get(languagePosition);
                    OfferCardItem offerCardItem = (OfferCardItem) optionsAdapter2.host;
                    if (offerCardItem.getContext() != null) {
                        // The language is stored through the application context rather than the
                        // fragment's own context.
                        Context applicationContext = offerCardItem.getContext().getApplicationContext();
                        String languageId = languageModel.getId();
                        CountryRepository countryRepository = offerCardItem.countryRepository;
                        // The country comes from the repository's current countryId, so the new
                        // language is set for the country already chosen.
                        CountryModel country = countryRepository.findCountry(countryRepository.countryId);
                        // Choosing the language already in use does nothing; otherwise the
                        // language is stored and, when the host has an activity, the dashboard is
                        // restarted.
                        if (!offerCardItem.localeManager.getLanguage(offerCardItem.getContext()).equals(languageId)) {
                            offerCardItem.localeManager.setLanguage(applicationContext, country, languageId);
                            if (offerCardItem.getActivity() != null) {
                                // The new dashboard gets EXTRA_NAVIGATE_TO_LANGUAGE_SETTINGS set
                                // to true, and the current activity is finished right after the
                                // new one is started.
                                Intent intent = new Intent(offerCardItem.getActivity(), (Class<?>) OffersDashboardActivity.class);
                                intent.putExtra("EXTRA_NAVIGATE_TO_LANGUAGE_SETTINGS", true);
                                offerCardItem.startActivity(intent);
                                offerCardItem.getActivity().finish();
                                // From API 34 the transition goes through overrideActivityTransition, because
                                // overridePendingTransition is deprecated there. Older versions
                                // fade in and out.
                                if (Build.VERSION.SDK_INT >= 34) {
                                    offerCardItem.getActivity().overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, android.R.anim.fade_in, android.R.anim.fade_out, ContextCompat.getColor(applicationContext, R.color.transition_background));
                                    return;
                                }
                                offerCardItem.getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 5:
                AppLogger.logClick(view);
                ActionViewHolder actionViewHolder = (ActionViewHolder) obj;
                int actionPosition = actionViewHolder.getBindingAdapterPosition();
                if (actionPosition != -1) {
                    OfferCountryAdapter offersCountryAdapter2 = actionViewHolder.adapter;
                    // The adapter's languageCode, host and selection fields are cast to
                    // UserProfile, OfferTabEmptyFragment and AppSettingsStore, so this kind only
                    // fits adapters that hold those types.
                    OfferActions.openOffer(actionPosition, (OfferModel) offersCountryAdapter2.items.get(actionPosition), (UserProfile) offersCountryAdapter2.languageCode, (OfferTabEmptyFragment) offersCountryAdapter2.host, offersCountryAdapter2.context, (AppSettingsStore) offersCountryAdapter2.selection);
                    return;
                }
                return;
            case 6:
                AppLogger.logClick(view);
                FooterViewHolder footerViewHolder = (FooterViewHolder) obj;
                int footerPosition = footerViewHolder.getBindingAdapterPosition();
                if (footerPosition != -1) {
                    SelectionAdapter selectionAdapter = footerViewHolder.adapter;
                    OffersListTypeModel offersListTypeModel = (OffersListTypeModel) selectionAdapter.items.get(footerPosition);
                    OffersEmptyItem offersEmptyItem = (OffersEmptyItem) selectionAdapter.state;
                    // getClass throws NullPointerException when state is null, before any view
                    // model changes.
                    offersEmptyItem.getClass();
                    // The information entry replaces page 0 of the dashboard pager and returns
                    // early, so it changes no list type and posts no page reset.
                    if (offersListTypeModel.getId().equals("ID_INFORMATION")) {
                        OffersDashboardActivity.pagerAdapter.replaceFragment(0, new OfferTabEmptyFragment());
                        return;
                    }
                    OffersListTypeModel offersListTypeModel2 = (OffersListTypeModel) offersEmptyItem.offersViewModel.selectedListType.getValue();
                    // Only a switch to a different list type resets the filter sum, age and items,
                    // stops loading, returns sorting to "popular" with custom sorting off, and
                    // loads the new type's offers; with no type selected yet, nothing is reset.
                    if (offersListTypeModel2 != null && !offersListTypeModel2.getId().equals(offersListTypeModel.getId())) {
                        FilterViewModel filterViewModel = offersEmptyItem.filterViewModel;
                        // savedItems gets a new empty list instead of being cleared, so any other
                        // reference to the old list keeps its contents.
                        filterViewModel.savedSum.setValue(null);
                        filterViewModel.savedAge.setValue(null);
                        filterViewModel.savedItems = new ArrayList<>();
                        Boolean bool = Boolean.FALSE;
                        filterViewModel.loading.setValue(bool);
                        SortingViewModel sortingViewModel = offersEmptyItem.sortingViewModel;
                        // Resetting the sort key here publishes no SortingEvent; only
                        // customSortActive is updated.
                        sortingViewModel.sortKey = "popular";
                        sortingViewModel.customSortActive.setValue(bool);
                        offersEmptyItem.offersViewModel.changeOffersListType(offersListTypeModel);
                        offersEmptyItem.offersViewModel.loadOffers(false);
                    }
                    // The page reset is posted to the main looper, so it runs after this click
                    // returns, whether or not the type changed.
                    new Handler(Looper.getMainLooper()).post(new OffersPageReset());
                    return;
                }
                return;
            case 7:
                AppLogger.logClick(view);
                ButtonViewHolder buttonViewHolder = (ButtonViewHolder) obj;
                int buttonPosition = buttonViewHolder.getBindingAdapterPosition();
                if (buttonPosition != -1) {
                    // The amounts and the host come from the holder's SelectionAdapter, whose host
                    // must be a SelectMaxAmountFragment.
                    SelectionAdapter selectionAdapter2 = buttonViewHolder.adapter;
                    // The item is a preset amount; its decimal text replaces the input and the
                    // cursor goes to the end, so for example 5000 gives "5000" with the selection
                    // at 4.
                    Integer num = (Integer) selectionAdapter2.items.get(buttonPosition);
                    SelectMaxAmountFragment selectMaxAmountFragment = (SelectMaxAmountFragment) selectionAdapter2.host;
                    ((EditTextBase) selectMaxAmountFragment.binding.amountInput).setText(String.valueOf(num));
                    EditTextBase editTextBase = (EditTextBase) selectMaxAmountFragment.binding.amountInput;
                    CharSequence text = editTextBase.getText();
                    // A null text throws here rather than inside setSelection.
                    Objects.requireNonNull(text);
                    editTextBase.setSelection(text.length());
                    return;
                }
                return;
            case 8:
                AppLogger.logClick(view);
                TimeViewHolder timeViewHolder = (TimeViewHolder) obj;
                int timePosition = timeViewHolder.getBindingAdapterPosition();
                if (timePosition != -1) {
                    SelectionAdapter selectionAdapter3 = timeViewHolder.adapter;
                    ReceivingTimeModel receivingTimeModel = (ReceivingTimeModel) selectionAdapter3.items.get(timePosition);
                    // state is the list of chosen times: a checked box appends the item without
                    // checking for an existing entry, and an unchecked box removes the first entry
                    // matched by MatchPredicate kind 1; when none matches, remove gets null and
                    // the list stays as it was.
                    if (timeViewHolder.binding.checkBox.isChecked()) {
                        ((ArrayList) selectionAdapter3.state).add(receivingTimeModel);
                    } else {
                        ReceivingTimeModel receivingTimeModel2 = (ReceivingTimeModel) ((ArrayList) selectionAdapter3.state).stream().filter(new MatchPredicate(1, receivingTimeModel)).findFirst().orElse(null);
                        ((ArrayList) selectionAdapter3.state).remove(receivingTimeModel2);
                    }
                    Object host = selectionAdapter3.host;
                    // Only a SelectionCallback host, which must then be an
                    // ApplicationFormActivity, has its all-times box cleared after a single time
                    // changes.
                    if (host instanceof SelectionCallback) {
                        ((ApplicationFormActivity) (SelectionCallback) host).binding.allTimesCheckBox.setChecked(false);
                        return;
                    }
                    return;
                }
                return;
            case 9:
                AppLogger.logClick(view);
                OfferTypeViewHolder offerTypeViewHolder = (OfferTypeViewHolder) obj;
                int sortingPosition = offerTypeViewHolder.getBindingAdapterPosition();
                if (sortingPosition != -1) {
                    OptionsAdapter optionsAdapter3 = offerTypeViewHolder.adapter;
                    SortingOptionModel sortingOptionModel = (SortingOptionModel) optionsAdapter3.items.get(sortingPosition);
                    // The host here is a SortingBottomSheet, the same class that the default case
                    // dismisses.
                    SortingBottomSheet sortingSheet = (SortingBottomSheet) optionsAdapter3.host;
                    String id2 = sortingOptionModel.getId();
                    // The key is stored before the event is set, so observers that react to
                    // sortEvents read the new key; "popular" turns custom sorting off and any
                    // other id turns it on.
                    sortingSheet.sortingViewModel.sortKey = id2;
                    if (id2.equals("popular")) {
                        sortingSheet.sortingViewModel.customSortActive.setValue(Boolean.FALSE);
                    } else {
                        sortingSheet.sortingViewModel.customSortActive.setValue(Boolean.TRUE);
                    }
                    // The list state is reset, then a fresh SortingEvent is published, then the
                    // sheet closes.
                    sortingSheet.listState.reset();
                    sortingSheet.sortingViewModel.sortEvents.setValue(new SortingEvent());
                    sortingSheet.dismiss();
                    return;
                }
                return;
            case 10:
                AppLogger.logClick(view);
                OfferListViewHolder offerListViewHolder = (OfferListViewHolder) obj;
                int offerPosition = offerListViewHolder.getBindingAdapterPosition();
                if (offerPosition != -1) {
                    OfferListAdapter offersListAdapter = offerListViewHolder.adapter;
                    // Opens the offer the same way as kind 5, but with the fields of an
                    // OfferListAdapter.
                    OfferActions.openOffer(offerPosition, (OfferModel) offersListAdapter.offers.get(offerPosition), offersListAdapter.localeHelper, offersListAdapter.viewModel, offersListAdapter.context, offersListAdapter.apiHelper);
                    return;
                }
                return;
            case 11:
                com.google.android.material.datepicker.j_2 datePicker = (com.google.android.material.datepicker.j_2) obj;
                // A stored value of 2 leads to U(1) and 1 leads to U(2), so repeated clicks switch
                // between the two; any other value leaves the target unchanged.
                int inputMode = datePicker.n0;
                if (inputMode == 2) {
                    datePicker.U(1);
                    return;
                } else {
                    if (inputMode == 1) {
                        datePicker.U(2);
                        return;
                    }
                    return;
                }
            case 12:
                f.e_2 alertController = (f.e_2) obj;
                Button button = alertController.f;
                // The button's click message, when it has one, goes out before the dismiss.
                if (view == button && alertController.g != null) {
                    Message.obtain(alertController.g).sendToTarget();
                }
                alertController.v.obtainMessage(1, alertController.b).sendToTarget();
                return;
            // Kind 13 finishes the target ActionMode without logging the click.
            case 13:
                ((ActionMode) obj).finish();
                return;
            case 14:
                // Collapses the Toolbar's expanded action view, if it has one.
                ((Toolbar) obj).collapseActionView();
                return;
            case 15:
                AppLogger.logClick(view);
                FilterFragment filterFragment = new FilterFragment();
                // A new FilterFragment is made for each click, and show is called only when it is
                // not added.
                if (!filterFragment.isAdded()) {
                    // Being new, the fragment is not yet added, so each click shows another sheet
                    // through the OffersFragment's child fragment manager with a null tag.
                    filterFragment.show(((OffersFragment) obj).getChildFragmentManager(), null);
                    return;
                }
                return;
            default:
                // Every kind without its own case lands here, so its target must be a
                // SortingBottomSheet. dismiss runs even when it has no dialog.
                SortingBottomSheet sortingSheet2 = (SortingBottomSheet) obj;
                // Keyboard.hide gets the dialog and the sheet's root layout only when a dialog
                // exists.
                Dialog dialog = sortingSheet2.getDialog();
                if (dialog != null) {
                    Keyboard.hide(dialog, (ConstraintLayout) sortingSheet2.binding.rootLayout);
                }
                sortingSheet2.dismiss();
                return;
        }
    }
}
