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

/**
 * A null response counts as a failed request, and errorMessage is then posted as a message for the
 * matching view model.
 */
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
        switch (this.type) {
            case 0:
                ApplicationFormViewModel viewModel = (ApplicationFormViewModel) model;
                if (json != null) {
                    try {
                        ArrayList settings = OfferLists.parseOffers(json.getJSONArray("offers"));
                        // An empty offers array falls back to fixed limits: sums 1000 to 1000000
                        // and ages 18 to 85. The options are left as they were.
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
                        // Parse errors are only logged; the form still moves to step 1 with
                        // whatever limits it already held.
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
                OffersViewModel viewModel2 = (OffersViewModel) model;
                if (json != null) {
                    try {
                        ArrayList offers = OfferLists.parseOffers(json.getJSONArray("offers"));
                        // If getJSONArray throws, offers keep their previous value and offersState
                        // is not updated, but viewState still becomes normal.
                        viewModel2.offers.setValue(offers);
                        if (offers.size() > 0) {
                            viewModel2.offersState.setValue("OFFERS_STATE_NORMAL");
                            viewModel2.events.setValue(new OffersResultItem());
                        } else {
                            viewModel2.offersState.setValue("OFFERS_STATE_NO_RESULTS");
                        }
                    } catch (JSONException e2) {
                        AppLogger.logException(e2, true);
                    }
                    viewModel2.viewState.setValue("VIEW_STATE_NORMAL");
                } else {
                    MessageModel message2 = new MessageModel("APPLICATION_RESULTS_VIEW_MODEL_REQUEST_ERROR_MESSAGE_WIDGET_ID", this.errorMessage);
                    viewModel2.messages.setValue(message2);
                    viewModel2.viewState.setValue("VIEW_STATE_RETRY");
                }
                break;

            case 2:
                FavouritesViewModel viewModel3 = (FavouritesViewModel) model;
                if (json != null) {
                    try {
                        ArrayList offers2 = OfferLists.parseOffers(json.getJSONArray("offers"));
                        viewModel3.offers = offers2;
                        viewModel3.errorEvents.setValue(new FavouritesErrorEvent());
                    } catch (JSONException e3) {
                        AppLogger.logException(e3, true);
                        // Only favourites turns a parse failure into the no-results state. On
                        // success, viewState is not set here.
                        viewModel3.viewState.setValue("VIEW_STATE_NO_RESULTS");
                    }
                } else {
                    MessageModel message3 = new MessageModel("FAVOURITES_VIEW_MODEL_REQUEST_ERROR_MESSAGE_WIDGET_ID", this.errorMessage);
                    viewModel3.message.setValue(message3);
                    viewModel3.viewState.setValue("VIEW_STATE_RETRY");
                }
                break;

            case 3:
                FeedbackViewModel viewModel4 = (FeedbackViewModel) model;
                if (json != null) {
                    FeedbackThanksEvent feedbackEvent = new FeedbackThanksEvent();
                    viewModel4.events.setValue(feedbackEvent);
                    viewModel4.viewState.setValue("VIEW_STATE_NORMAL");
                } else {
                    MessageModel message4 = new MessageModel("FEEDBACK_VIEW_MODEL_REQUEST_ERROR_MESSAGE_WIDGET_ID", this.errorMessage);
                    viewModel4.message.setValue(message4);
                    // Feedback returns to the normal state even on failure, so the posted message
                    // is the only sign of the error.
                    viewModel4.viewState.setValue("VIEW_STATE_NORMAL");
                }
                break;

            default:
                SubscriptionViewModel viewModel5 = (SubscriptionViewModel) model;
                if (json != null) {
                    viewModel5.userData.parseUser(json);
                    viewModel5.settingsSaved.setValue(null);
                    viewModel5.viewState.setValue("VIEW_STATE_NORMAL");
                } else {
                    MessageModel message5 = new MessageModel("NEWS_SUBSCRIPTION_POPUP_VIEW_MODEL_REQUEST_ERROR_MESSAGE_WIDGET_ID", this.errorMessage);
                    viewModel5.message.setValue(message5);
                    // As with feedback, a failed subscription request returns to normal and
                    // reports only through the message.
                    viewModel5.viewState.setValue("VIEW_STATE_NORMAL");
                }
                break;
        }
    }
}
