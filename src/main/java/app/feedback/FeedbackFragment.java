/*
 * Shows the feedback form and sends its text as a POST request. onAttach keeps the host, onCreate
 * reads the feedback type and onCreateView binds the views. onViewCreated needs all three: it
 * obtains FeedbackViewModel, subscribes five FeedbackObserver instances to its LiveData, and wires
 * the listeners and translated texts. The fragment writes UI intent into the view model (send
 * enabled, loading state, widget ids to clear), and the observers turn those values into view
 * changes. onClick builds, logs and queues the request with a callback that reports back into the
 * view model.
 */
package app.feedback;

import app.ui.handlers.ResponseHandler;
import app.clicks.HeaderClickListener;
import app.logging.AppLogger;
import app.common.DialogTouchListener;
import app.header.HeaderBinding;
import navigation.DashboardHost;
import app.layouts.ActivityMainBinding;

import app.selberex.wrapper.ViewHolderWrapper;

import app.network.request.EntryConsumer;
import app.network.request.PostErrorListener;
import app.network.request.PostParamsRequest;
import app.network.request.PostRequestHolder;
import app.network.request.PostResponseListener;

import app.push.AppSettingsStore;
import app.push.CountryRepository;
import app.push.RemoteQueryCallback;
import app.push.CountryList;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModelProvider;

import android.app.Activity;

import app.viewmodel.ViewModelFactory;

import app.util.Keyboard;
import com.veltelin.selberex.ui.activities.offers_dashboard.OffersDashboardActivity;
import com.veltelin.selberex.ui.components.ButtonBase;
import com.veltelin.selberex.ui.components.EditTextBase;
import com.veltelin.selberex.ui.components.ImageButtonBase;
import com.veltelin.selberex.ui.fragments.messagewidget.MessageWidgetFragment;

import quatalio.InputTextWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import app.binding.ViewBindings;
import com.veltelin.selberex.R;

public class FeedbackFragment extends Fragment implements View.OnClickListener
{
    /**
     * Log tag, also used by FeedbackObserver when it logs view states.
     */
    public static final String TAG = "app.sample.example | ".concat(FeedbackFragment.class.getSimpleName());

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is only valid between those two
     * calls.
     */
    public ActivityMainBinding binding;
    public FeedbackViewModel viewModel;
    /**
     * Assigned in onAttach from the context; onViewCreated casts it to OffersDashboardActivity to
     * reach its message widget.
     */
    public DashboardHost activityHost;
    public MessageWidgetFragment messageWidget;
    public AppSettingsStore dataSource;
    public CountryRepository localizer;
    /**
     * Read from the arguments. The value "suggestion" picks the suggestion title and any other
     * value picks the bug report title; the value is also sent as the request's type field.
     */
    public String feedbackType;

    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        final BaseBundle args = getArguments();
        if (args != null)
            this.feedbackType = args.getString("EXTRA_FEEDBACK_TYPE_ID");
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fragment_feedback, container, false);

        // viewId always holds the id being looked up, so a failed lookup leaves the exception
        // below naming exactly that view; for example, a missing message_edit leaves viewId at
        // R.id.message_edit.
        int viewId = R.id.binder_view_content;
        // This container is bound as the header, which gives access to its title text and back
        // button.
        View headerContainer = ViewBindings.findChildViewById(root, viewId);
        if (headerContainer != null)
        {
            HeaderBinding headerView = HeaderBinding.bind(headerContainer);
            viewId = R.id.footer_container;
            View footerContainer = ViewBindings.findChildViewById(root, viewId);
            if (footerContainer != null)
            {
                ViewHolderWrapper footerView = ViewHolderWrapper.bind(footerContainer);
                viewId = R.id.send_button;
                ButtonBase sendButton = (ButtonBase) ViewBindings.findChildViewById(root, viewId);
                if (sendButton != null)
                {
                    viewId = R.id.message_edit;
                    EditTextBase messageEdit = (EditTextBase) ViewBindings.findChildViewById(root, viewId);
                    if (messageEdit != null)
                    {
                        viewId = R.id.message_scroll;
                        NestedScrollView messageScroll = (NestedScrollView) ViewBindings.findChildViewById(root, viewId);
                        if (messageScroll != null)
                        {
                            viewId = R.id.screen_name;
                            TextView screenName = (TextView) ViewBindings.findChildViewById(root, viewId);
                            if (screenName != null)
                            {
                                viewId = R.id.view_2bd;
                                // view_2bd is only checked for presence and is not kept in the
                                // binding.
                                if ((ConstraintLayout) ViewBindings.findChildViewById(root, viewId) != null)
                                {
                                    viewId = R.id.loading_container;
                                    ConstraintLayout loadingContainer = (ConstraintLayout) ViewBindings.findChildViewById(root, viewId);
                                    if (loadingContainer != null)
                                    {
                                        // The root layout must be a ConstraintLayout, or this cast
                                        // throws ClassCastException.
                                        final ConstraintLayout rootLayout = (ConstraintLayout) root;
                                        this.binding = new ActivityMainBinding(
                                            rootLayout,
                                            headerView, footerView, sendButton, messageEdit, messageScroll, screenName, loadingContainer
                                        );
                                        return rootLayout;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some required view is missing; getResourceName turns the stored id
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(viewId)));
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
        // Drops the view references so the destroyed hierarchy is not held by a fragment instance
        // that can outlive its view.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        AppLogger.log("onViewCreated", TAG);

        if (getContext() != null)
        {
            // A ViewModelProvider scoped to this fragment returns the same FeedbackViewModel
            // across view recreation and configuration changes, so its LiveData values survive.
            this.viewModel = (FeedbackViewModel) new ViewModelProvider(this, new ViewModelFactory(getContext().getApplicationContext(), 4)).get(FeedbackViewModel.class);
            // Each observer kind maps to one LiveData: 0 view state, 1 message, 2 items, 3 send
            // enabled and 4 events. The view lifecycle owner stops delivery once the view is
            // destroyed, so the observers do not reach a cleared binding.
            this.viewModel.viewState.observe(getViewLifecycleOwner(), new FeedbackObserver(this, 0));
            this.viewModel.message.observe(getViewLifecycleOwner(), new FeedbackObserver(this, 1));
            this.viewModel.items.observe(getViewLifecycleOwner(), new FeedbackObserver(this, 2));
            this.viewModel.sendEnabled.observe(getViewLifecycleOwner(), new FeedbackObserver(this, 3));
            this.viewModel.events.observe(getViewLifecycleOwner(), new FeedbackObserver(this, 4));
        }

        // Requires the host activity to be OffersDashboardActivity; the observers of kinds 1 and 2
        // push into this widget.
        this.messageWidget = ((OffersDashboardActivity)this.activityHost).messageWidget;

        this.dataSource = new AppSettingsStore(getContext(), 7);

        // The repository is built from dataSource, so the store must be created first.
        this.localizer = CountryRepository.getInstance(getContext(), this.dataSource);

        ((ButtonBase) this.binding.sendButton).setOnClickListener(this);

        final Activity activity = getActivity();
        final View messageScroll = (NestedScrollView) this.binding.messageScroll;
        messageScroll.setOnTouchListener(new DialogTouchListener(activity, messageScroll, 0));
        ((EditTextBase) this.binding.messageEdit).addTextChangedListener(new InputTextWatcher(2, this));

        ((EditTextBase) this.binding.messageEdit).setOnEditorActionListener(new FeedbackEditorActionListener(0, this));

        ((TextView) binding.screenName).setText(localizer.translate("message"));
        ((EditTextBase) binding.messageEdit).setHint(localizer.translate("your_message"));
        ((ButtonBase) binding.sendButton).setText(localizer.translate("send"));

        if (getContext() != null)
        {
            // Only the exact string "suggestion" selects the suggestion title, and every other
            // type gets the bug report title.
            if (this.feedbackType.equals("suggestion"))
            {
                ((TextView) ((HeaderBinding) this.binding.header).titleText).setText(this.localizer.translate("suggestion"));
            } else
            {
                ((TextView) ((HeaderBinding) this.binding.header).titleText).setText(this.localizer.translate("bug_report"));
            }
            ((ImageButtonBase) ((HeaderBinding) this.binding.header).backButton).setOnClickListener(new HeaderClickListener(1));
        }

        // Syncs the send button with the current text right away. sendEnabled starts as TRUE in
        // the view model, so without this call an empty field would show an enabled button until
        // the first edit.
        this.isMessageNotEmpty();
    }

    /**
     * Works out whether sending is allowed from the current text, publishes the result to
     * sendEnabled and returns it; the kind 3 observer applies that value to the button. Any
     * character counts, so a message of three spaces gives true, while an empty field gives false.
     */
    public final boolean isMessageNotEmpty()
    {
        final Editable text = ((EditTextBase) this.binding.messageEdit).getText();
        Objects.requireNonNull(text);
        final String message = text.toString();

        final boolean sendEnabled = message.length() > 0;

        this.viewModel.sendEnabled.setValue(sendEnabled);

        return sendEnabled;
    }

    @Override
    public final void onClick(final View view)
    {
        // Only the send button is handled, and clicks from any other view are ignored.
        if (view == (ButtonBase) this.binding.sendButton)
        {
            AppLogger.logClick(view);

            Keyboard.hide(requireActivity(), (ConstraintLayout) this.binding.container);
            final Editable text = ((EditTextBase) this.binding.messageEdit).getText();
            Objects.requireNonNull(text);
            final String message = text.toString();
            final FeedbackViewModel viewModel = this.viewModel;
            final String feedbackType = this.feedbackType;

            // Switches to the loading state first, so the observer shows the footer and hides the
            // send button while the request runs.
            viewModel.viewState.setValue("VIEW_STATE_SAVE_LOADING");
            // Posting these ids makes the kind 2 observer remove messages with the feedback error
            // id, and those listed by CountryList.messageWidgetIds(), from the widget before a new
            // result can add one.
            final ArrayList list = new ArrayList<>();
            list.add("FEEDBACK_VIEW_MODEL_REQUEST_ERROR_MESSAGE_WIDGET_ID");
            list.addAll(CountryList.messageWidgetIds());
            viewModel.items.setValue(list);

            // The response handler reports back into this view model, and RemoteQueryCallback
            // below wraps it for the holder.
            final ResponseHandler callback = new ResponseHandler(viewModel, 3);
            final ViewModelFactory dependencies = viewModel.dependencies;
            final Context context = dependencies.context;
            final PostRequestHolder holder = new PostRequestHolder(context);
            final String instanceId = dependencies.requestQueue.getAppInstanceId();
            // The request body holds the app instance id from the request queue, the feedback type
            // and the message text.
            final HashMap params = new HashMap<>();
            params.put("app_instance_id", instanceId);
            params.put("type", feedbackType);
            params.put("message", message);
            // The repository's country id becomes part of the endpoint path, so the request goes
            // to the current country's feedback API.
            final String apiSuffix = dependencies.countryRepository.countryId;
            holder.params = params;
            final String url = "https://www.datastore.company.example/api/app.sample.example-" + apiSuffix + "/feedback";
            // The holder owns both listeners and the request, and params is stored on the holder
            // before the request is built.
            final PostParamsRequest request = holder.request = new PostParamsRequest(holder, url, new PostResponseListener(holder), new PostErrorListener(holder), params);
            CountryList.getInstance(context);
            request.setRetryPolicy(CountryList.defaultRetryPolicy());
            holder.request.setTag(PostRequestHolder.requestTag);
            // The callback is attached before the request is queued at the end, so no response can
            // arrive before it is in place.
            holder.callback = new RemoteQueryCallback(callback, context);

            AppLogger.log("Executing query: " + holder.request.getUrl(), PostRequestHolder.logTag);
            AppLogger.log("with data:", PostRequestHolder.logTag);
            holder.params.entrySet().forEach(new EntryConsumer(0));

            AppSettingsStore.getInstance(context);
            AppSettingsStore.logNetworkRequest("FeedbackRemoteDataSource", holder.request, holder.params);
            // Queuing comes last, so the request is fully configured, tagged and logged before it
            // can run.
            CountryList.getInstance(context).add(holder.request);
        }
    }

    @Override
    public final void onAttach(final Context context)
    {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement DashboardHost; this runs before
        // onCreate, so activityHost is set by the time onViewCreated reads it.
        this.activityHost = (DashboardHost) context;
    }
}
