/*
 * Forwards LiveData values and a permission result to the offers dashboard activity, choosing the
 * handler by observerId. Id 1 sets the view visibility and touch blocking for each view state, 2
 * shows a message, 3 removes messages by widget id, and any other id treats the value as a
 * one-shot event. onActivityResult stores whether notification permission was granted and then
 * resyncs the push preference.
 */
package app.offers;

import android.content.SharedPreferences;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import app.push.AppSettingsStore;

import app.selberex.wrapper.ViewHolderWrapper;

import com.veltelin.selberex.data.models.MessageModel;
import com.veltelin.selberex.ui.activities.offers_dashboard.OffersDashboardActivity;
import com.veltelin.selberex.ui.components.ButtonBase;

import app.logging.AppLogger;
import core.BaseBottomSheet;

import java.util.List;

public final class OffersObserver implements ActivityResultCallback, Observer {public final int observerId; public final OffersDashboardActivity activity;
 public OffersObserver(OffersDashboardActivity activity, int observerId) { this.observerId = observerId; this.activity = activity; }

 @Override
    public void onChanged(Object value) {  switch (observerId) { default: {

		// Each event is marked with the activity class name, so the same event object delivered
		// again is acted on only once; only an OffersRefreshEvent triggers a sync, and other event
		// types are just marked.
		BaseBottomSheet bottomSheet = (BaseBottomSheet) value;
		if (!bottomSheet.isHandledBy(OffersDashboardActivity.class.toString())) {
			bottomSheet.markHandledBy(OffersDashboardActivity.class.toString());
			if (bottomSheet instanceof OffersRefreshEvent) {
				activity.syncPushNotificationPreference();
			}
		}
        } break; case 1: { String viewState = (String) value; OffersDashboardActivity activityRef = activity; AppLogger.log("viewState: " + viewState, "app.sample.example | OffersDashboardActivity"); switch (viewState) { case "VIEW_STATE_LOADING": { activityRef.getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			((ViewPager2) activityRef.binding.offersPager)
				.setVisibility(View.INVISIBLE);
			((FragmentContainerView) activityRef.binding.fragmentContainer)
				.setVisibility(View.GONE);
			((ButtonBase) activityRef.binding.retryButton)
				.setVisibility(View.GONE);
			((ConstraintLayout)
				((ViewHolderWrapper) activityRef.binding.loadingView).root).setVisibility(View.VISIBLE); } break; case "VIEW_STATE_NORMAL": { activityRef.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			((ViewPager2) activityRef.binding.offersPager)
				.setVisibility(View.VISIBLE);
			((FragmentContainerView) activityRef.binding.fragmentContainer)
				.setVisibility(View.VISIBLE);
			((ConstraintLayout)
				((ViewHolderWrapper) activityRef.binding.loadingView).root).setVisibility(View.GONE);
			((ButtonBase) activityRef.binding.retryButton)
				.setVisibility(View.GONE); } break; case "VIEW_STATE_RETRY": {
			// Retry re-enables touches, hides the pager and the fragment, and leaves only the
			// retry button visible. Loading blocks touches with FLAG_NOT_TOUCHABLE until NORMAL or
			// RETRY clears it, and unknown states change nothing.
			activityRef.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			((ViewPager2) activityRef.binding.offersPager)
				.setVisibility(View.GONE);
			((FragmentContainerView) activityRef.binding.fragmentContainer)
				.setVisibility(View.GONE);
			((ButtonBase) activityRef.binding.retryButton)
				.setVisibility(View.VISIBLE);
			((ConstraintLayout)
				((ViewHolderWrapper) activityRef.binding.loadingView).root).setVisibility(View.GONE); } break; default: break; } } break; case 2: { MessageModel messageModel = (MessageModel) value;
		OffersDashboardActivity activityRef = activity;
		// Null values, such as the LiveData's initial empty value, are ignored.
		if (messageModel != null) {
			activityRef.messageWidget.addMessage(messageModel);
		} } break; case 3: { List widgetIdsList =
			(List) value;
		activity.messageWidget.removeMessages(widgetIdsList); } break; } }

 @Override
    public void onActivityResult(Object value) {  Boolean permissionLevel = (Boolean) value; OffersDashboardActivity activityRef = activity;
		AppSettingsStore settingsStore = activityRef.dependencies;
		// Unboxing requires a non-null result.
		boolean granted = permissionLevel;
		SharedPreferences.Editor editor = settingsStore.getPreferences().edit();
		editor.putBoolean("USER_HAS_GRANTED_NOTIFICATION_PERMISSION", granted);
		editor.apply();
		// The flag is saved before the sync, and apply updates the in-memory preferences
		// immediately, so the sync reads the new value.
		activityRef.syncPushNotificationPreference(); }}
