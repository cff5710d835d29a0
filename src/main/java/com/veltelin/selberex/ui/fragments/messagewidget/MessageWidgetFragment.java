/*
 * Shows queued messages in a sliding banner. addMessage queues a message, replacing any with the
 * same id, and once the view model exists hands it to showMessage. showMessage records it as the
 * current message in the activity-scoped MessageWidgetViewModel, marks an animation as running and
 * posts a BannerRunnable to the sliding container. The close button drops the current message,
 * posts BannerRunnable code 1 when nothing is animating and clears the dashboard's message event.
 * onResume, with the state at VIEW_STATE_CLOSED, shows the queue head or hides the banner;
 * isAnimating and currentMessage live in the shared view model, not in the fragment.
 */
package com.veltelin.selberex.ui.fragments.messagewidget;

import animators.BannerUpdateListener;

import layouts.OfferBinding;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStoreOwner;

import com.veltelin.selberex.data.models.MessageModel;
import com.veltelin.selberex.ui.activities.offers_dashboard.OffersDashboardActivity;
import com.veltelin.selberex.ui.components.ImageButtonBase;

import navigation.DashboardHost;

import messagebanner.BannerAnimatorListener;
import messagebanner.BannerRunnable;
import messagebanner.MessageWidgetViewModel;

import observers.ObserverAdapter;

import androidx.lifecycle.ViewModelProvider;

import app.logging.AppLogger;
import utils.Interpolators;
import utils.ReverseInterpolator;

import java.util.ArrayList;
import java.util.List;
import app.binding.ViewBindings;
import com.veltelin.selberex.R;

public class MessageWidgetFragment extends Fragment implements View.OnClickListener {
    public OfferBinding binding;
    public MessageWidgetViewModel viewModel;

    /**
     * Messages waiting to be shown, in arrival order; addMessage keeps their ids unique, and
     * onResume shows the entry at index 0.
     */
    public final ArrayList<MessageModel> pendingMessages = new ArrayList<>();
    
    /**
     * Slides the banner by animating an int from minus the sliding container's height up to 0 over
     * 300 ms; BannerUpdateListener receives each value and BannerAnimatorListener the animator
     * callbacks. With a height of 120 the values run from -120 to 0.
     */
    public static void slideBanner(MessageWidgetFragment f, boolean reverse) {
        if (f.getContext() == null) return;
        if (f.binding == null) return;

        // The height is read at call time, so a container not yet laid out has height 0 and the
        // animation runs from 0 to 0.
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(-((ConstraintLayout) f.binding.slidingContainer).getHeight(), 0);
        
        valueAnimator.addUpdateListener(new BannerUpdateListener(f));
        
        valueAnimator.setDuration(300);
        valueAnimator.setInterpolator(Interpolators.STANDARD);
        if (reverse) {
            // A reverse slide replaces the standard curve set above with the emphasized curve run
            // backwards.
            valueAnimator.setInterpolator(new ReverseInterpolator(Interpolators.EMPHASIZED));
        }
        valueAnimator.addListener(new BannerAnimatorListener(f, reverse));
        valueAnimator.start();
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_widget, container, false);
        
        int i = R.id.message_widget_banner;
        ConstraintLayout banner = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
        
        if (banner != null) {
            i = R.id.message_widget_close;
            ImageButtonBase buttonClose = (ImageButtonBase) ViewBindings.findChildViewById(view, i);
            
            if (buttonClose != null) {
                i = R.id.message_widget_boundary;
                View boundaryContainer = ViewBindings.findChildViewById(view, i);
                
                if (boundaryContainer != null) {
                    i = R.id.message_widget_text;
                    TextView text = (TextView) ViewBindings.findChildViewById(view, i);
                    
                    if (text != null) {
                        i = R.id.message_widget_sliding_container;
                        ConstraintLayout topContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                        
                        if (topContainer != null) {
                            i = R.id.message_widget_transparent_gradient;
                            ConstraintLayout tranparentGradient = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                            
                            if (tranparentGradient != null) {
                                // The transparent gradient is only required to exist and is not
                                // stored; the root view fills both the first and the last binding
                                // slot.
                                binding = new OfferBinding((ConstraintLayout) view, banner, buttonClose, boundaryContainer, text, topContainer, (ConstraintLayout) view);
                                
                                return (ConstraintLayout) view;
                            }
                        }
                    }
                }
            }
        }
        // i still holds the id of the first lookup that came back null, so the message names that
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));

    }
    
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        
        // From here until a new view is created, methods that read binding, such as showMessage,
        // must not run.
        binding = null;
    }

// ===============================
// FRAGMENT LIFECYCLE
// ===============================

    @Override
    public final void onResume() {
        super.onResume();

        AppLogger.log("onResume", "client.lender.example | MessageWidgetFragment");

        final String currentEvent = viewModel.state.getValue();

        if (currentEvent != null && currentEvent.equals("VIEW_STATE_CLOSED")) {
            if (pendingMessages.size() > 0) {
                MessageModel message = pendingMessages.get(0);

                showMessage(message);
            } else {
                View banner = (ConstraintLayout) binding.slidingContainer;

                ViewGroup parent = (ViewGroup) banner.getParent();

                // With nothing queued, the banner's parent is hidden before BannerRunnable code 2
                // is posted to the container's message queue.
                parent.setVisibility(View.INVISIBLE);

                ((ConstraintLayout) binding.slidingContainer).post(new BannerRunnable(this, 2));
            }
        }
    }
    
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        AppLogger.log("onViewCreated", "client.lender.example | MessageWidgetFragment");
        
        ViewModelProvider p = new ViewModelProvider((ViewModelStoreOwner) requireActivity());
        viewModel = p.get(MessageWidgetViewModel.class);
        // The observer is tied to the view's lifecycle, so state changes reach it only while the
        // view exists.
        viewModel.state.observe(getViewLifecycleOwner(), new ObserverAdapter(16, this));
        
        ((ImageButtonBase) binding.buttonClose).setOnClickListener(this);
        
        ((ConstraintLayout) binding.clippedContainer).setClipToOutline(true);
    }
    
// =========================
// PUBLIC FUNCTIONS
// =========================
    
    public final void removeMessages(List<String> screens) {
        // Does nothing until onViewCreated has set viewModel; otherwise removes every listed id,
        // then sets the state to VIEW_STATE_CLOSED, which active observers receive.
        if (viewModel != null) {
            
            for (var s : screens) {
                removeMessage(s);
            }
            
            viewModel.state.setValue("VIEW_STATE_CLOSED");
        }
    }
    
    /**
     * Scans the whole queue and keeps the index of the last match, so for ids [a, b, a] and screen
     * a only index 2 is removed; an absent id changes nothing.
     */
    public final void removeMessage(String screen) {
        Integer t = null;
        int i = 0;
        
        for (MessageModel m : pendingMessages) {
            if (m.getId().equals(screen)) {
                t = Integer.valueOf(i);
            }
            i++;
        }

        if (t != null) {
            if (t < pendingMessages.size()) {
                // intValue() selects remove(int index); passing the Integer itself would call
                // remove(Object) and look for an Integer among the messages.
                pendingMessages.remove(t.intValue());
            }
        }
    }

    public final void addMessage(MessageModel message) {
        // Removing first means a repeated id moves to the end of the queue instead of appearing
        // twice.
        removeMessage(message.getId());

        pendingMessages.add(message);

        // Before onViewCreated the message is only queued; onResume shows the queue head once the
        // state is VIEW_STATE_CLOSED.
        if (viewModel != null) {
            showMessage(message);
        }
    }
    
    public final void showMessage(MessageModel message) {
        // While an animation runs the request is dropped; the message stays queued if it was
        // added, for onResume to show later.
        if (viewModel.isAnimating) return;
        
        viewModel.isAnimating = true;
        viewModel.currentMessage = message;

        ((ConstraintLayout) binding.slidingContainer).post(new BannerRunnable(this, 0));
    }
    
    @Override
    public final void onClick(View view) {
        if (view == (ImageButtonBase) binding.buttonClose) {
            AppLogger.logClick(view);

            // The current message is removed by id and cleared only while the queue is not empty.
            if (pendingMessages.size() > 0) {
                removeMessage(viewModel.currentMessage.getId());
                viewModel.currentMessage = null;
            }

            // BannerRunnable code 1 is posted only when no animation is running, and an animation
            // is marked as running first.
            if (!viewModel.isAnimating) {
                viewModel.isAnimating = true;

                ((ConstraintLayout) binding.slidingContainer).post(new BannerRunnable(this, 1));
            }
            
            if (getActivity() != null) {
                if (getActivity() instanceof DashboardHost) {
                    ((OffersDashboardActivity) getActivity()).viewModel.messageEvent.setValue(null);
                }
            }
        }
    }
}
