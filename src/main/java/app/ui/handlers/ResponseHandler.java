/*
 * Applies a finished JSON request to one of five view models, chosen by the type given at
 * construction. The response and errorMessage fields come from JsonResponseTask, and a null
 * response is treated as a failed request. On failure each branch publishes an error MessageModel
 * with its own widget id and moves the screen to a retry or normal state. A non-null response is
 * parsed from its "offers" array where relevant and written into the view model before the state
 * changes.
 */
package app.ui.handlers;

import app.favourites.FavouritesErrorEvent;
import app.favourites.FavouritesViewModel;
import app.feedback.FeedbackThanksEvent;
import app.feedback.FeedbackViewModel;
import app.push.JsonResponseTask;
import app.results.OffersResultItem;
import app.results.OffersViewModel;
import subscription.SubscriptionViewModel;
import app.logging.AppLogger;

import androidx.lifecycle.ViewModel;

import com.veltelin.selberex.data.models.MessageModel;

import handlers.ApplicationFormViewModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import app.offers.OfferLists;

public final class ResponseHandler extends JsonResponseTask {
    public final int type;
    public final ViewModel owner;

    public ResponseHandler(ViewModel owner, int type) {
        super();
        this.type = type;
        this.owner = owner;
    }

    // type selects which view model receives the response
    @Override
    public final void run() {
        JSONObject json = this.response;
        ViewModel model = this.owner;
        // The owner must be the view model that matches the type, or the cast throws
        // ClassCastException; type 4 or any other unlisted value goes to the subscription model.
        switch (this.type) {
            case 0:
                ApplicationFormViewModel viewModel = (ApplicationFormViewModel) model;
                if (json != null) {
                    try {
                        ArrayList settings = OfferLists.parseOffers(json.getJSONArray("offers"));
                        // The sum and age bounds and the receiving-time options come from the
                        // parsed offers; an empty list sets fixed bounds of 1000 to 1000000 for
                        // sums and 18 to 85 for ages and leaves the options at their previous
                        // value.
                        if (settings.size() > 0) {
                            viewModel.minSum = OfferLists.minAmount(settings);
                            viewModel.maxSum = OfferLists.maxAmount(settings);
                            viewModel.minAge = OfferLists.minAge(settings);
                            viewModel.maxAge = OfferLists.maxAge(settings);
                            viewModel.options = OfferLists.receivingTimes(settings);
                        } else {
                            viewModel.minSum = 1000;
                            viewModel.maxSum = 1000000;
                            viewModel.minAge = 18;
                            viewModel.maxAge = 85;
                        }
                    } catch (JSONException e) {
                        // A malformed payload is only logged; the form still moves to step 1 with
                        // whatever bounds the view model already held.
                        AppLogger.logException(e, true);
                    }
                    viewModel.setViewState("VIEW_STATE_STEP_1");
                } else {
                    MessageModel message = new MessageModel("APPLICATION_FORM_MODEL_REQUEST_ERROR_MESSAGE_WIDGET_ID", this.errorMessage);
                    viewModel.messages.setValue(message);
                    viewModel.setViewState("VIEW_STATE_RETRY");
                }
                break;

            case 1:
                OffersViewModel offersViewModel = (OffersViewModel) model;
                if (json != null) {
                    try {
                        ArrayList offers = OfferLists.parseOffers(json.getJSONArray("offers"));
                        // The list is published even when empty; a non-empty list also sets the
                        // normal offers state and fires an OffersResultItem event, while an empty
                        // one sets the no-results state.
                        offersViewModel.offers.setValue(offers);
                        if (offers.size() > 0) {
                            offersViewModel.offersState.setValue("OFFERS_STATE_NORMAL");
                            offersViewModel.events.setValue(new OffersResultItem());
                        } else {
                            offersViewModel.offersState.setValue("OFFERS_STATE_NO_RESULTS");
                        }
                    } catch (JSONException e2) {
                        AppLogger.logException(e2, true);
                    }
                    // This state is also set after a parse failure, so the view state is normal
                    // whenever a response arrived.
                    offersViewModel.viewState.setValue("VIEW_STATE_NORMAL");
                } else {
                    MessageModel message = new MessageModel("APPLICATION_RESULTS_VIEW_MODEL_REQUEST_ERROR_MESSAGE_WIDGET_ID", this.errorMessage);
                    offersViewModel.messages.setValue(message);
                    offersViewModel.viewState.setValue("VIEW_STATE_RETRY");
                }
                break;

            case 2:
                FavouritesViewModel favouritesViewModel = (FavouritesViewModel) model;
                if (json != null) {
                    try {
                        ArrayList offers = OfferLists.parseOffers(json.getJSONArray("offers"));
                        // Favourites keep the list in a plain field and signal the change through
                        // the errorEvents stream; a parse failure switches to the no-results state
                        // instead.
                        favouritesViewModel.offers = offers;
                        favouritesViewModel.errorEvents.setValue(new FavouritesErrorEvent());
                    } catch (JSONException e3) {
                        AppLogger.logException(e3, true);
                        favouritesViewModel.viewState.setValue("VIEW_STATE_NO_RESULTS");
                    }
                } else {
                    MessageModel message = new MessageModel("FAVOURITES_VIEW_MODEL_REQUEST_ERROR_MESSAGE_WIDGET_ID", this.errorMessage);
                    favouritesViewModel.message.setValue(message);
                    favouritesViewModel.viewState.setValue("VIEW_STATE_RETRY");
                }
                break;

            case 3:
                FeedbackViewModel feedbackViewModel = (FeedbackViewModel) model;
                if (json != null) {
                    FeedbackThanksEvent feedbackEvent = new FeedbackThanksEvent();
                    feedbackViewModel.events.setValue(feedbackEvent);
                    // Feedback returns to the normal state whether or not the request succeeded;
                    // only success posts the thanks event, and failure posts the error message.
                    feedbackViewModel.viewState.setValue("VIEW_STATE_NORMAL");
                } else {
                    MessageModel message = new MessageModel("FEEDBACK_VIEW_MODEL_REQUEST_ERROR_MESSAGE_WIDGET_ID", this.errorMessage);
                    feedbackViewModel.message.setValue(message);
                    feedbackViewModel.viewState.setValue("VIEW_STATE_NORMAL");
                }
                break;

            default:
                SubscriptionViewModel subscriptionViewModel = (SubscriptionViewModel) model;
                if (json != null) {
                    // The user data is refreshed from the whole response, then settingsSaved is
                    // notified with no payload before the state returns to normal.
                    subscriptionViewModel.userData.parseUser(json);
                    subscriptionViewModel.settingsSaved.setValue(null);
                    subscriptionViewModel.viewState.setValue("VIEW_STATE_NORMAL");
                } else {
                    MessageModel message = new MessageModel("NEWS_SUBSCRIPTION_POPUP_VIEW_MODEL_REQUEST_ERROR_MESSAGE_WIDGET_ID", this.errorMessage);
                    subscriptionViewModel.message.setValue(message);
                    // As with feedback, a failed request still ends in the normal state, and the
                    // error is carried only by the message.
                    subscriptionViewModel.viewState.setValue("VIEW_STATE_NORMAL");
                }
                break;
        }
    }
}
