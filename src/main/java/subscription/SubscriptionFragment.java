/*
 * Runs a floating popup where the user enters an e-mail and a phone number and sends them through
 * the repository of SubscriptionViewModel. onCreateView builds the binding by hand. onViewCreated
 * wires the view model's LiveData to StateObserver instances and attaches the ClickHandler,
 * EditorActionListener and FieldTextWatcher helpers, which call back into the static validate and
 * submit. validate drives the complete button through buttonEnabled, and submit switches viewState
 * to loading before posting. The binding exists only between onCreateView and onDestroyView, and
 * the helpers dereference it.
 */
package subscription;

import app.push.AppSettingsStore;
import app.push.CountryRepository;
import app.push.CountryList;
import app.push.UserProfile;
import app.ui.handlers.ResponseHandler;
import app.viewmodel.OffersViewModelFactory;
import app.selberex.wrapper.ViewHolderWrapper;

import bindings.PopupHeaderBinding;
import databinding.SubscriptionPopupBinding;

import navigation.DashboardHost;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import app.util.Keyboard;
import com.veltelin.selberex.R;
import com.veltelin.selberex.ui.activities.offers_dashboard.OffersDashboardActivity;
import com.veltelin.selberex.ui.components.ButtonBase;
import com.veltelin.selberex.ui.components.EditTextBase;
import com.veltelin.selberex.ui.components.ImageButtonBase;
import com.veltelin.selberex.ui.fragments.messagewidget.MessageWidgetFragment;
import com.vicmikhailau.maskededittext.MaskedEditText;

import android.content.Context;

import app.logging.AppLogger;
import app.common.DialogTouchListener;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import app.binding.ViewBindings;

/**
 * Popup dialog for subscribing to news with an e-mail and a phone number.
 */
public class SubscriptionFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Log tag made of the fixed prefix joined with the simple class name; onViewCreated uses it in
     * its log call.
     */
    public static final String TAG = "app.sample.example | ".concat(SubscriptionFragment.class.getSimpleName());
    /**
     * Set in onCreateView and cleared in onDestroyView; validate, submit and the listeners all
     * dereference it.
     */
    public SubscriptionPopupBinding binding = null;
    public SubscriptionViewModel viewModel;
    public MessageWidgetFragment messageWidget;
    /**
     * The context received in onAttach, cast to DashboardHost; onViewCreated later casts it to
     * OffersDashboardActivity to reach its message widget.
     */
    public DashboardHost host;
    public AppSettingsStore remoteConfig;
    public CountryRepository strings;
    public UserProfile savedUser;

    /**
     * Checks both fields, publishes the result to buttonEnabled and returns it. It is called on
     * every text change and before each submit, and it requires both binding and viewModel to be
     * set.
     */
    public static boolean validate(SubscriptionFragment fragment) {
        Editable text = ((EditTextBase) fragment.binding.emailField).getText();
        Objects.requireNonNull(text);
        String email = text.toString();
        // The length check below uses the unmasked text rather than the displayed, masked text.
        String phone_number = ((MaskedEditText) fragment.binding.phoneNumberField).getUnMaskedText();

        SubscriptionViewModel model = fragment.viewModel;

        // Empty fields are accepted; only filled ones are checked
        boolean email_valid = email.equals("") || Patterns.EMAIL_ADDRESS.matcher(email).matches();

        // The phone must have exactly phone_number_max_length characters: with a limit of 10, an
        // unmasked "12345" fails and disables the button, while "1234567890" passes.
        int max_length;
        try {
            String project_settings = model.remoteConfig.getProjectSettings();
            max_length = new JSONObject(project_settings).getInt("phone_number_max_length");
        } catch (JSONException e) {
            AppLogger.logException(e, true);
            // If the settings JSON can't be parsed or lacks the key, the length falls back to 0,
            // so only an empty phone is accepted.
            max_length = 0;
        }
        // A null or empty phone is accepted, like the email rule, so both fields may be left blank
        // and still enable the button.
        boolean phone_number_valid = phone_number == null || phone_number.equals("")
                || phone_number.length() == max_length;

        Boolean valid = email_valid && phone_number_valid;

        model.buttonEnabled.setValue(valid);

        return valid;

    }
    /**
     * Hides the keyboard, switches the view to loading, asks the message widget to drop listed
     * messages, then posts the fields through the repository. Callers run validate first and call
     * submit only when it returns true.
     */
    public static void submit(SubscriptionFragment fragment) {
        Keyboard.hide(
                fragment.requireActivity(),
                (ConstraintLayout) fragment.binding.fragmentPopup
        );

        Editable text = ((EditTextBase) fragment.binding.emailField).getText();
        Objects.requireNonNull(text);
        String email = text.toString();
        String phone_number = ((MaskedEditText) fragment.binding.phoneNumberField).getUnMaskedText();

        SubscriptionViewModel model = fragment.viewModel;

        // The loading state is applied before the request is made, so the popup is already
        // untouchable and shows the loader when postUserData runs.
        model.viewState.setValue("VIEW_STATE_LOADING");
        // These ids go to items, and the StateObserver for items removes the matching messages
        // from the widget, so the request-error message and the other listed ones are cleared
        // before the new request.
        ArrayList list = new ArrayList<>();
        list.add("NEWS_SUBSCRIPTION_POPUP_VIEW_MODEL_REQUEST_ERROR_MESSAGE_WIDGET_ID");
        list.addAll(CountryList.messageWidgetIds());
        model.items.setValue(list);

        // The handler is built with the view model and kind 4. The email and phone are sent
        // exactly as read from the fields, and both trailing flags are passed as true.
        ResponseHandler handler = new ResponseHandler(model, 4);
        Boolean flag = Boolean.TRUE;
        model.repository.postUserData(
                handler, null, email, phone_number, flag, flag
        );

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to be called in onCreate, before the dialog is created, for the
        // FloatingDialog style to take effect.
        setStyle(STYLE_NORMAL, R.style.FloatingDialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds SubscriptionPopupBinding by hand: each required child is looked up in turn, and
        // every lookup must succeed.
        View inflated = inflater.inflate(R.layout.fragment_subscription_popup, container, false);

        // id always holds the last id looked up, so when a lookup fails, the exception below names
        // exactly that missing view.
        int id = R.id.country_and_year_layout;
        View country_and_year_layout = ViewBindings.findChildViewById(inflated, id);
        if (country_and_year_layout != null) {
            PopupHeaderBinding cy_binding = PopupHeaderBinding.bind(country_and_year_layout);
            id = R.id.content_holder;
            View content_holder = ViewBindings.findChildViewById(inflated, id);
            if (content_holder != null) {
                ViewHolderWrapper content_holder_binding = ViewHolderWrapper.bind(content_holder);
                id = R.id.email_field;
                EditTextBase email_field = (EditTextBase) ViewBindings.findChildViewById(inflated, id);
                if (email_field != null) {
                    id = R.id.phone_number_field;
                    MaskedEditText phone_number_field = (MaskedEditText) ViewBindings.findChildViewById(inflated, id);
                    if (phone_number_field != null) {
                        id = R.id.title;
                        TextView title = (TextView) ViewBindings.findChildViewById(inflated, id);
                        if (title != null) {
                            id = R.id.fragment_popup;
                            ConstraintLayout fragment_popup = (ConstraintLayout) ViewBindings.findChildViewById(inflated, id);
                            if (fragment_popup != null) {
                                id = R.id.fragment_popup_content;
                                ConstraintLayout fragment_popup_content = (ConstraintLayout) ViewBindings.findChildViewById(inflated, id);
                                if (fragment_popup_content != null) {
                                    
                                    // The inflated root serves as both root and container; clicks
                                    // on the container dismiss the popup through onClick.
                                    ConstraintLayout root = (ConstraintLayout) inflated;
                                    
                                    SubscriptionPopupBinding binding = new SubscriptionPopupBinding();
                                    binding.root = root;
                                    binding.header = cy_binding;
                                    binding.loader = content_holder_binding;
                                    binding.emailField = email_field;
                                    binding.phoneNumberField = phone_number_field;
                                    binding.title = title;
                                    binding.fragmentPopup = fragment_popup;
                                    binding.fragmentPopupContent = fragment_popup_content;
                                    binding.container = root;
                                    
                                    this.binding = binding;
                                    
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, a layout without email_field
        // throws with that view's resource name.
        String _formatted = "Missing required view with ID: ";
        String resource_name = inflated.getResources().getResourceName(
                id
        );
        String message = _formatted.concat(resource_name);
        throw new NullPointerException(message);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the destroyed views; after this, validate and submit must
        // not run.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        AppLogger.log("onViewCreated", TAG);

        // The view model comes from a factory built on the application context and is scoped to
        // this fragment through ViewModelProvider, so it survives view recreation.
        if (getContext() != null) {
            OffersViewModelFactory repository2 = new OffersViewModelFactory(
                    getContext().getApplicationContext(),
                    2
            );
            ViewModelProvider provider = new ViewModelProvider(this, repository2);
            Object vm_base = provider.get(SubscriptionViewModel.class);

            viewModel = (SubscriptionViewModel) vm_base;

            // The observers use the view lifecycle owner, so they stop with the view and are not
            // stacked up when the view is recreated.
            viewModel.viewState.observe(
                    getViewLifecycleOwner(), new StateObserver(this, 0)
            );
            viewModel.message.observe(
                    getViewLifecycleOwner(), new StateObserver(this, 1)
            );
            viewModel.items.observe(
                    getViewLifecycleOwner(), new StateObserver(this, 2)
            );
            viewModel.buttonEnabled.observe(
                    getViewLifecycleOwner(), new StateObserver(this, 3)
            );
            viewModel.settingsSaved.observe(
                    getViewLifecycleOwner(), new StateObserver(this, 4)
            );
        }

        // Requires the attached host to be an OffersDashboardActivity; any other host makes this
        // cast throw ClassCastException.
        OffersDashboardActivity activity = (OffersDashboardActivity) host;
        messageWidget = activity.messageWidget;

        remoteConfig = new AppSettingsStore(getContext(), 7);
        strings = CountryRepository.getInstance(getContext(), remoteConfig);

        savedUser = UserProfile.getInstance(getContext());


        ((ConstraintLayout) binding.container).setOnClickListener(this);
        ((ImageButtonBase) ((PopupHeaderBinding) binding.header).closeButton).setOnClickListener(this);

        ((TextView) ((PopupHeaderBinding) binding.header).titleText).setText(
                strings.translate("my_credit")
        );
        ((ButtonBase) ((PopupHeaderBinding) binding.header).completeButton).setText(
                strings.translate("complete")
        );

        ((ImageButtonBase) ((PopupHeaderBinding) binding.header).closeButton).setOnClickListener(new ClickHandler(
                SubscriptionFragment.this, 0
        ));

        ((ButtonBase) ((PopupHeaderBinding) binding.header).completeButton).setOnClickListener(new ClickHandler(
                SubscriptionFragment.this, 1
        ));

        Dialog dialog = getDialog();
        View popup = (ConstraintLayout) binding.fragmentPopup;
        popup.setOnTouchListener(
                new DialogTouchListener(
                        dialog,
                        popup,
                        1
                )
        );

        ((EditTextBase) binding.emailField).addTextChangedListener(new FieldTextWatcher(
                SubscriptionFragment.this, 0
        ));

        ((EditTextBase) binding.emailField).setOnEditorActionListener(new EditorActionListener(
                SubscriptionFragment.this, 0
        ));

        ((MaskedEditText) binding.phoneNumberField).addTextChangedListener(new FieldTextWatcher(
                SubscriptionFragment.this, 1
        ));

       // The phone mask comes from the same project settings JSON that validate reads for the
       // length limit.
       String project_settings = remoteConfig.getProjectSettings();

        String phone_number_mask = null;
        try {
            phone_number_mask = new JSONObject(
                    project_settings
            ).getString("phone_number_mask");
        } catch (JSONException e) {
            AppLogger.logException(
                    e, true
            );
        }

        // Without a readable phone_number_mask, the field's mask is left unchanged.
        if (phone_number_mask != null) {
            ((MaskedEditText) binding.phoneNumberField).setMask(
                    phone_number_mask
            );
        }

        ((MaskedEditText) binding.phoneNumberField).setOnEditorActionListener(new EditorActionListener(
                SubscriptionFragment.this, 1
        ));

        // getDialog() returns null when the fragment is not shown as a dialog, and in that case
        // the window setup is skipped.
        if (getDialog() != null) {
            Window w = getDialog().getWindow();

            AppLogger.setupWindow(w, (ConstraintLayout) binding.root);

        }

        ((TextView) binding.title).setText(
                strings.translate("news_subscription_title")
        );

        ((EditTextBase) binding.emailField).setHint(
                strings.translate("your_email")
        );

        ((MaskedEditText) binding.phoneNumberField).setHint(
                strings.translate("your_phone_number")
        );

        ((ConstraintLayout) binding.fragmentPopup).setClipToOutline(true);
        // On wide screens the popup gets a fixed width
        if (AppLogger.screenWidthDp(requireContext()) >= 480.0F) {
            // At 480 dp or wider, the content width is fixed at 400 dp converted to pixels;
            // narrower screens keep the layout's width.
            ViewGroup.LayoutParams layoutParams = ((ConstraintLayout) binding.fragmentPopupContent).getLayoutParams();
            layoutParams.width = AppLogger.dpToPx(
                    requireContext(), 400
            );
            ((ConstraintLayout) binding.fragmentPopupContent).setLayoutParams(layoutParams);
        }
        // The saved values are filled in after the text watchers are attached, so setting them
        // triggers validate and sets the button state; null values leave the fields as they are.
        String saved_email = savedUser.email;
        String saved_phone = savedUser.phone;
        if (saved_email != null) {
            ((EditTextBase) binding.emailField).setText(saved_email);
        }
        if (saved_phone != null) {
            ((MaskedEditText) binding.phoneNumberField).setText(saved_phone);
        }
    }

    @Override
    public final void onAttach(Context host) {
        super.onAttach(host);
        // Stored for onViewCreated; a context that is not a DashboardHost throws
        // ClassCastException here.
        this.host = (DashboardHost) host;
    }

    @Override
    public final void onClick(View v) {
        // A tap on the container dismisses the popup. The close-button branch fires only while
        // this fragment is that button's listener, but onViewCreated replaces it with ClickHandler
        // kind 0.
        if (v == (ConstraintLayout) binding.container) {
            dismiss();
        }
        if (v == (ImageButtonBase) ((PopupHeaderBinding) binding.header).closeButton) {
            dismiss();
        }
    }
}
