/*
 * A single LiveData observer for the favourites screen, whose kind picks what it reacts to: 0 for
 * view states, 1 for messages to show, 2 for message ids to remove, and any other value for error
 * events. The fragment registers four instances, one per kind, on its view lifecycle. Each
 * instance reads the fragment's binding or message widget, so it only runs while the fragment has
 * a view.
 */
package app.favourites;

import app.util.BaseBottomSheet;
import app.selberex.wrapper.ViewHolderWrapper;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.veltelin.selberex.data.models.MessageModel;
import com.veltelin.selberex.ui.components.ButtonBase;

import java.util.List;

public final class FavouritesObserver implements Observer {

    /**
     * Fixed at construction; every value other than 0, 1 and 2 goes to the error-event branch.
     */
    public final int kind;

    public final FavouritesFragment fragment;

    public FavouritesObserver(FavouritesFragment fragment, int kind) {

        this.kind = kind;

        this.fragment = fragment;
    }

    @Override

    public final void onChanged(Object obj) {

        FavouritesFragment fragment = this.fragment;

        switch (kind) {

            case 0:

                String state = (String) obj;

                String tag = FavouritesFragment.LOG_TAG;

                fragment.getClass();

                // Throws NullPointerException on a null state, as the string switch would.
                state.getClass();

                // Each known state shows exactly one of content, progress, empty text and retry
                // button and hides the other three; an unknown string changes nothing.
                switch (state) {

                    case "VIEW_STATE_LOADING":

                        ((ConstraintLayout) fragment.binding.contentLayout).setVisibility(View.GONE);

                        ((ConstraintLayout) ((ViewHolderWrapper) fragment.binding.progress).value).setVisibility(View.VISIBLE);

                        ((TextView) fragment.binding.emptyStateText).setVisibility(View.GONE);

                        ((ButtonBase) fragment.binding.retryButton).setVisibility(View.GONE);

                        break;

                    case "VIEW_STATE_RETRY":

                        ((ConstraintLayout) fragment.binding.contentLayout).setVisibility(View.GONE);

                        ((ConstraintLayout) ((ViewHolderWrapper) fragment.binding.progress).value).setVisibility(View.GONE);

                        ((TextView) fragment.binding.emptyStateText).setVisibility(View.GONE);

                        ((ButtonBase) fragment.binding.retryButton).setVisibility(View.VISIBLE);

                        break;

                    case "VIEW_STATE_NO_RESULTS":

                        ((ConstraintLayout) fragment.binding.contentLayout).setVisibility(View.GONE);

                        ((ConstraintLayout) ((ViewHolderWrapper) fragment.binding.progress).value).setVisibility(View.GONE);

                        ((TextView) fragment.binding.emptyStateText).setVisibility(View.VISIBLE);

                        ((ButtonBase) fragment.binding.retryButton).setVisibility(View.GONE);

                        break;

                    case "VIEW_STATE_NORMAL":

                        ((ConstraintLayout) fragment.binding.contentLayout).setVisibility(View.VISIBLE);

                        ((ConstraintLayout) ((ViewHolderWrapper) fragment.binding.progress).value).setVisibility(View.GONE);

                        ((TextView) fragment.binding.emptyStateText).setVisibility(View.GONE);

                        ((ButtonBase) fragment.binding.retryButton).setVisibility(View.GONE);

                        break;
                }

                return;

            case 1:

                MessageModel message = (MessageModel) obj;

                // A null value adds nothing to the widget.
                if (message != null) {

                    fragment.messageWidget.addMessage(message);
                } else {

                    String missingTag = FavouritesFragment.LOG_TAG;
                }

                return;

            case 2:

                // The list comes from loadFavourites and holds the favourites error id plus the
                // shared widget ids, so each load first clears earlier messages.
                fragment.messageWidget.removeMessages((List) obj);

                return;

            default:

                BaseBottomSheet baseBottomSheet = (BaseBottomSheet) obj;

                String eventTag = FavouritesFragment.LOG_TAG;

                fragment.getClass();

                // Each event is consumed only once per fragment class
                if (baseBottomSheet.isHandledBy(FavouritesFragment.class.toString())) {

                    return;
                }

                // Marked before acting, so a re-delivered event is skipped, such as the last value
                // LiveData replays to a new observer after the view is recreated.
                baseBottomSheet.markHandledBy(FavouritesFragment.class.toString());

                // Other bottom-sheet events are only marked; a favourites error re-shows the local
                // offers through refreshList.
                if (baseBottomSheet instanceof FavouritesErrorEvent) {

                    fragment.refreshList();
                }

                return;
        }
    }
}
