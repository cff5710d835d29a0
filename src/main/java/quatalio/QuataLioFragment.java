/*
 * Shows and saves the user's offer subscription choices: email, phone number and the email, SMS
 * and push opt-ins. onCreateView binds the layout, and onViewCreated wires the QuataLioViewModel
 * observers, listeners and translated labels, then fillForm loads values from UserProfile. Field
 * edits run validateForm, which writes saveEnabled; checkbox changes and onResume run
 * updatePushWarning. A save click pushes the loading state and widget ids into the view model and
 * posts the form through its repository. QuataLioObserver writes each LiveData change back onto
 * the binding, which is set only between onCreateView and onDestroyView.
 */
package quatalio;

import app.header.HeaderBinding;

import app.push.AppSettingsStore;
import app.push.CountryList;
import app.push.CountryRepository;
import app.push.NotificationHelper;
import app.push.UserProfile;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.offers.OffersLoadTask;
import app.selberex.wrapper.ViewHolderWrapper;

import app.util.Keyboard;
import com.veltelin.selberex.ui.activities.offers_dashboard.OffersDashboardActivity;
import com.veltelin.selberex.ui.components.ButtonBase;
import com.veltelin.selberex.ui.components.EditTextBase;
import com.veltelin.selberex.ui.components.ImageButtonBase;
import com.veltelin.selberex.ui.fragments.messagewidget.MessageWidgetFragment;
import com.vicmikhailau.maskededittext.MaskedEditText;

import databinding.FragmentNewsSubscriptionBinding;

import factory.AppViewModelFactory;

import navigation.DashboardHost;

import app.clicks.HeaderClickListener;

import android.app.Activity;

import app.logging.AppLogger;
import app.common.DialogTouchListener;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import app.binding.ViewBindings;
import com.veltelin.selberex.R;

/**
 * Acts as its own click listener for both buttons; onClick tells them apart by comparing view
 * references.
 */
public class QuataLioFragment
  extends Fragment
  implements View.OnClickListener
{
  /**
   * Built in onViewCreated and used for the prefix and mask; validateForm reads the view model's
   * configStore instead.
   */
  public AppSettingsStore configStore;
  /**
   * Supplies every translated label, plus the text of the settings-saved toast, through translate.
   */
  public CountryRepository strings;
  /**
   * Source of the values that fillForm copies into the views.
   */
  public UserProfile settings;
  /**
   * Set in onAttach by casting the context; onViewCreated casts it again to
   * OffersDashboardActivity to reach the message widget.
   */
  public DashboardHost host;
  /**
   * Taken from the host activity; QuataLioObserver adds messages to it and removes them from it.
   */
  public MessageWidgetFragment messageWidget;
  /**
   * Stays empty if phone_number_prefix cannot be parsed from the project settings.
   */
  public String phonePrefix = "";
  /**
   * Set in onCreateView and cleared in onDestroyView; every handler that touches views reads it.
   */
  public FragmentNewsSubscriptionBinding binding;
  /**
   * Created only inside the context check in onViewCreated, so it stays null if that check fails.
   */
  public QuataLioViewModel viewModel;
  /**
   * Log tag, also used by QuataLioObserver.
   */
  public static final String tag = "app.lender.example | " + QuataLioFragment.class.getSimpleName();

  @Override
  public final void onAttach(Context paramActivity)
  {
    super.onAttach(paramActivity);
    // Throws ClassCastException if the hosting activity does not implement DashboardHost.
    this.host = (DashboardHost)paramActivity;
  }

  // Empty fields are valid; a filled phone number must have the configured length
  public static void validateForm(QuataLioFragment paramQuataLioFragment)
  {
    // requireNonNull makes a null Editable fail right here with NullPointerException, rather than
    // later in toString.
    Editable text = paramQuataLioFragment.binding.emailEditText.getText();
    Objects.requireNonNull(text);
    String email = text.toString();
    // The unmasked text is what gets measured, so mask characters do not count toward the length;
    // a null result is accepted below.
    String phone = paramQuataLioFragment.binding.phoneEditText.getUnMaskedText();
    QuataLioViewModel model = paramQuataLioFragment.viewModel;
    boolean emailValid = email.equals("") || Patterns.EMAIL_ADDRESS.matcher(email).matches();
    Integer maxLength;
    try
    {
      String settingsJson = model.configStore.getProjectSettings();
      // A missing or non-integer phone_number_max_length throws JSONException, which is logged and
      // leaves maxLength null.
      maxLength = new JSONObject(settingsJson).getInt("phone_number_max_length");
    }
    catch (JSONException e)
    {
      AppLogger.logException(e, true);
      maxLength = null;
    }
    // Without a configured limit the required length is 0, so any non-empty phone fails. With a
    // limit of 10, "0123456789" passes and "01234" makes the form invalid.
    Integer phoneLength = maxLength == null ? Integer.valueOf(0) : maxLength;
    boolean phoneValid = phone == null || phone.equals("") || phone.length() == phoneLength.intValue();
    Boolean valid = Boolean.valueOf(emailValid && phoneValid);
    // Only writes the LiveData; QuataLioObserver kind 3 turns the value into the save button's
    // enabled state.
    model.saveEnabled.setValue(valid);
  }
  
  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle savedInstanceState)
  {
    // Inflated without attaching to the parent; the returned root is what the fragment shows.
    View v = paramLayoutInflater.inflate(R.layout.fragment_news_subscription, paramViewGroup, false);
    // i always holds the id of the lookup in progress, so when any lookup returns null, the
    // exception after the nested checks names the first missing view.
    int i = R.id.binder_view_content;
    View toolbarView = ViewBindings.findChildViewById(v, R.id.binder_view_content);
    if (toolbarView != null)
    {
      HeaderBinding toolbar = HeaderBinding.bind(toolbarView);
      i = R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(v, R.id.loading_view);
      if (loadingView != null)
      {
        ViewHolderWrapper loading = ViewHolderWrapper.bind(loadingView);
        i = R.id.enable_button;
        ButtonBase enableButton = (ButtonBase)ViewBindings.findChildViewById(v, R.id.enable_button);
        if (enableButton != null)
        {
          i = R.id.save_button;
          ButtonBase saveButton = (ButtonBase)ViewBindings.findChildViewById(v, R.id.save_button);
          if (saveButton != null)
          {
            i = R.id.email_check_box;
            CheckBox emailCheckBox = (CheckBox)ViewBindings.findChildViewById(v, R.id.email_check_box);
            if (emailCheckBox != null)
            {
              i = R.id.push_check_box;
              CheckBox pushCheckBox = (CheckBox)ViewBindings.findChildViewById(v, R.id.push_check_box);
              if (pushCheckBox != null)
              {
                i = R.id.sms_check_box;
                CheckBox smsCheckBox = (CheckBox)ViewBindings.findChildViewById(v, R.id.sms_check_box);
                if (smsCheckBox != null)
                {
                  i = R.id.email_edit_text;
                  EditTextBase emailEditText = (EditTextBase)ViewBindings.findChildViewById(v, R.id.email_edit_text);
                  if (emailEditText != null)
                  {
                    i = R.id.phone_edit_text;
                    MaskedEditText phoneEditText = (MaskedEditText)ViewBindings.findChildViewById(v, R.id.phone_edit_text);
                    if (phoneEditText != null)
                    {
                      i = R.id.message_scroll;
                      NestedScrollView scrollView = (NestedScrollView)ViewBindings.findChildViewById(v, R.id.message_scroll);
                      if (scrollView != null)
                      {
                        i = R.id.email_text_view;
                        TextView emailTextView = (TextView)ViewBindings.findChildViewById(v, R.id.email_text_view);
                        if (emailTextView != null)
                        {
                          i = R.id.description_text_view;
                          TextView descriptionTextView = (TextView)ViewBindings.findChildViewById(v, R.id.description_text_view);
                          if (descriptionTextView != null)
                          {
                            i = R.id.push_requirement_description_text_view;
                            TextView pushRequirementDescriptionTextView = (TextView)ViewBindings.findChildViewById(v, R.id.push_requirement_description_text_view);
                            if (pushRequirementDescriptionTextView != null)
                            {
                              i = R.id.phone_number_text_view;
                              TextView phoneNumberTextView = (TextView)ViewBindings.findChildViewById(v, R.id.phone_number_text_view);
                              if (phoneNumberTextView != null)
                              {
                                i = R.id.phone_prefix_text_view;
                                TextView phonePrefixTextView = (TextView)ViewBindings.findChildViewById(v, R.id.phone_prefix_text_view);
                                if (phonePrefixTextView != null)
                                {
                                  i = R.id.offers_text_view;
                                  TextView offersTextView = (TextView)ViewBindings.findChildViewById(v, R.id.offers_text_view);
                                  if (offersTextView != null)
                                  {
                                    // These ConstraintLayouts are only checked for presence; they
                                    // are not passed to the binding.
                                    i = R.id.view_2a7;
                                    if ((ConstraintLayout)ViewBindings.findChildViewById(v, R.id.view_2a7) != null)
                                    {
                                      i = R.id.view_2ae;
                                      if ((ConstraintLayout)ViewBindings.findChildViewById(v, R.id.view_2ae) != null)
                                      {
                                        i = R.id.loading_container;
                                        ConstraintLayout formLayout = (ConstraintLayout)ViewBindings.findChildViewById(v, R.id.loading_container);
                                        if (formLayout != null)
                                        {
                                          i = R.id.push_requirement_layout;
                                          ConstraintLayout pushRequirementLayout = (ConstraintLayout)ViewBindings.findChildViewById(v, R.id.push_requirement_layout);
                                          if (pushRequirementLayout != null)
                                          {
                                            i = R.id.view_2c9;
                                            if ((ConstraintLayout)ViewBindings.findChildViewById(v, R.id.view_2c9) != null)
                                            {
                                              ConstraintLayout root;
                                              // Built only once every view was found; the root
                                              // must be a ConstraintLayout or the cast throws.
                                              binding = new FragmentNewsSubscriptionBinding(root = (ConstraintLayout)v,
                                                  toolbar, loading, enableButton, saveButton, emailCheckBox, pushCheckBox, smsCheckBox,
                                                  emailEditText, phoneEditText, scrollView, emailTextView, descriptionTextView,
                                                  pushRequirementDescriptionTextView, phoneNumberTextView, phonePrefixTextView,
                                                  offersTextView, formLayout, pushRequirementLayout);
                                              return root;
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
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup failed; getResourceName turns the recorded id into a readable
    // name for the message.
    String resourceName = v.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
  
  @Override
  public final void onDestroyView()
  {
    super.onDestroyView();
    // LiveData observers registered with getViewLifecycleOwner stop receiving once the view is
    // destroyed, so they do not read the cleared binding.
    binding = null;
  }
  
  @Override
  public final void onResume()
  {
    super.onResume();
    // Re-checks the push warning each time the fragment resumes, including on return from the
    // system settings screen that the enable button opens.
    updatePushWarning();
  }
  
  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState)
  {
    AppLogger.log("onViewCreated", tag);
    // All five observers are QuataLioObserver instances, and the kind argument selects which value
    // type each one casts to: 0 view state, 1 messages, 2 widget ids, 3 save flag, 4 events.
    if (getContext() != null)
    {
      (viewModel = (QuataLioViewModel)new ViewModelProvider(this, new AppViewModelFactory(getContext().getApplicationContext(), 2)).get(QuataLioViewModel.class)).viewState
          .observe(getViewLifecycleOwner(), new QuataLioObserver(this, 0));
      viewModel.messages.observe(getViewLifecycleOwner(), new QuataLioObserver(this, 1));
      viewModel.widgetIds.observe(getViewLifecycleOwner(), new QuataLioObserver(this, 2));
      viewModel.saveEnabled.observe(getViewLifecycleOwner(), new QuataLioObserver(this, 3));
      viewModel.events.observe(getViewLifecycleOwner(), new QuataLioObserver(this, 4));
    }
    // Requires the host to be an OffersDashboardActivity, not just a DashboardHost, or the cast
    // throws.
    messageWidget = ((OffersDashboardActivity)host).messageWidget;
    // strings and settings are both derived from stores created here, so these must be assigned
    // before the labels and fillForm below use them.
    configStore = new AppSettingsStore(getContext(), 7);
    strings = CountryRepository.getInstance(getContext(), configStore);
    settings = UserProfile.getInstance(requireContext().getApplicationContext());
    try
    {
      String settingsJson = configStore.getProjectSettings();
      // On a parse failure the error is logged and phonePrefix keeps its empty default.
      phonePrefix = new JSONObject(settingsJson).getString("phone_number_prefix");
    }
    catch (JSONException e)
    {
      AppLogger.logException(e, true);
    }
    // Both buttons route to onClick, which compares the clicked view against each binding field.
    binding.enableButton.setOnClickListener(this);
    binding.saveButton.setOnClickListener(this);
    // The email and push checkbox listeners both call updatePushWarning; the SMS checkbox gets no
    // listener.
    binding.emailCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
    binding.pushCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
    Activity activity = getActivity();
    View scrollView = binding.scrollView;
    scrollView.setOnTouchListener(new DialogTouchListener(activity, scrollView, 0));
    // The watchers are attached before fillForm, so filling the fields there already runs
    // validateForm whenever the text changes.
    binding.emailEditText.addTextChangedListener(new InputTextWatcher(0, this));
    binding.emailEditText.setOnEditorActionListener(new KeyboardDoneListener(this, 0));
    binding.phoneEditText.addTextChangedListener(new InputTextWatcher(1, this));
    String settingsJson = configStore.getProjectSettings();
    String mask;
    try
    {
      mask = new JSONObject(settingsJson).getString("phone_number_mask");
    }
    catch (JSONException e)
    {
      AppLogger.logException(e, true);
      mask = null;
    }
    // A failed parse leaves mask null, so the phone field keeps whatever mask it already had
    // rather than receiving none.
    if (mask != null) {
      binding.phoneEditText.setMask(mask);
    }
    binding.phoneEditText.setOnEditorActionListener(new KeyboardDoneListener(this, 1));
    binding.offersTextView.setText(strings.translate("receive_special_offers"));
    // The email and phone labels end in " *" and the description starts with "* ", pairing the
    // marked fields with that text.
    String emailLabel = strings.translate("email") + " *";
    binding.emailTextView.setText(emailLabel);
    binding.emailEditText.setHint(strings.translate("your_email"));
    String phoneLabel = strings.translate("phone_number") + " *";
    binding.phoneNumberTextView.setText(phoneLabel);
    String description = "* " + strings.translate("news_subscription_description");
    binding.descriptionTextView.setText(description);
    binding.emailCheckBox.setText(strings.translate("wish_to_receive_special_offers_through_email"));
    binding.smsCheckBox.setText(strings.translate("wish_to_receive_special_offers_through_sms"));
    binding.pushCheckBox.setText(strings.translate("wish_to_receive_special_offers_through_push_notifications"));
    binding.pushRequirementDescriptionTextView.setText(strings.translate("push_notification_requirement_description"));
    binding.enableButton.setText(strings.translate("enable"));
    binding.saveButton.setText(strings.translate("save"));
    // Toolbar setup is skipped without a context; the back button gets HeaderClickListener kind 4.
    if (getContext() != null)
    {
      ((TextView)binding.toolbar.titleText).setText(strings.translate("news"));
      ((ImageButtonBase)binding.toolbar.backButton).setOnClickListener(new HeaderClickListener(4));
    }
    // Runs last, so every listener is already in place and the fields start from the stored
    // profile.
    fillForm();
  }
  
  /**
   * Copies UserProfile values into the form; it is called from onViewCreated and again by
   * QuataLioObserver after a SettingsSavedEvent. Setting the fields fires the text watchers, and a
   * checkbox listener fires when its state actually changes.
   */
  public final void fillForm()
  {
    binding.emailEditText.setText(settings.email);
    binding.phonePrefixTextView.setText(phonePrefix);
    binding.phoneEditText.setText(settings.phone);
    binding.emailCheckBox.setChecked(settings.emailQuataLioEnabled);
    binding.smsCheckBox.setChecked(settings.phoneQuataLioEnabled);
    // The push checkbox reflects canSeeNotifications, not the system notification setting, which
    // updatePushWarning checks separately.
    binding.pushCheckBox.setChecked(settings.canSeeNotifications);
  }
  
  /**
   * Shows the requirement layout only when push is checked and NotificationHelper reports
   * notifications off; checked with notifications off shows it, while unchecked hides it whatever
   * the system setting.
   */
  public final void updatePushWarning()
  {
    if ((binding.pushCheckBox.isChecked()) && (!NotificationHelper.areNotificationsEnabled(getActivity())))
    {
      binding.pushRequirementLayout.setVisibility(View.VISIBLE);
      return;
    }
    binding.pushRequirementLayout.setVisibility(View.GONE);
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // Two separate ifs rather than else; a single view can match at most one of the two buttons.
    ButtonBase enableButton = binding.enableButton;
    if (paramView == enableButton)
    {
      AppLogger.logClick(paramView);
      try
      {
        // Without an activity the click does nothing beyond the log entry.
        if (getActivity() != null)
        {
          Intent intent;
          // API 26 and later open the app's notification settings by package extra; earlier
          // versions open the app details screen by package URI.
          if (Build.VERSION.SDK_INT >= 26)
          {
            intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", getActivity().getPackageName());
          }
          else
          {
            intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.addFlags(268435456);
            intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
          }
          intent.addFlags(268435456);
          // Any exception from building or starting the intent, such as no activity handling it,
          // is caught and logged.
          startActivity(intent);
        }
      }
      catch (Exception e)
      {
        AppLogger.logException(e, true);
      }
    }
    if (paramView == binding.saveButton)
    {
      AppLogger.logClick(paramView);
      // Keyboard.hide receives the form layout here, while KeyboardDoneListener passes the scroll
      // view.
      Keyboard.hide(requireActivity(), binding.formLayout);
      boolean pushChecked = binding.pushCheckBox.isChecked();
      boolean notificationsEnabled = NotificationHelper.areNotificationsEnabled(getActivity());
      Editable text = binding.emailEditText.getText();
      Objects.requireNonNull(text);
      String email = text.toString();
      String phone = binding.phoneEditText.getUnMaskedText();
      boolean emailChecked = binding.emailCheckBox.isChecked();
      QuataLioViewModel localQuataLioViewModel = viewModel;
      // Setting the loading state first makes QuataLioObserver hide the save button and show the
      // loading view before the request starts.
      localQuataLioViewModel.viewState.setValue("VIEW_STATE_SAVE_LOADING");
      // Observer kind 2 removes the messages with these ids from the widget, clearing them before
      // each new save attempt.
      ArrayList list = new ArrayList<>();
      list.add("NEWS_SUBSCRIPTION_VIEW_MODEL_REQUEST_ERROR_MESSAGE_WIDGET_ID");
      list.addAll(CountryList.messageWidgetIds());
      localQuataLioViewModel.widgetIds.setValue(list);
      // The push value sent combines the checkbox and the system setting. For example, checked
      // with notifications off sends false, while the task still receives the raw checkbox value
      // true.
      boolean pushEnabled = pushChecked && notificationsEnabled;
      OffersLoadTask task = new OffersLoadTask(localQuataLioViewModel, pushChecked, 1);
      Boolean pushValue = Boolean.valueOf(pushEnabled);
      Boolean emailValue = Boolean.valueOf(emailChecked);
      Boolean smsValue = Boolean.valueOf(binding.smsCheckBox.isChecked());
      // The phone is sent unmasked, the same form that validateForm measured.
      localQuataLioViewModel.repository.postUserData(task, pushValue, email, phone, emailValue, smsValue);
    }
  }
}
