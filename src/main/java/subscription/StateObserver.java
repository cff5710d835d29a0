/*
 * Applies SubscriptionViewModel LiveData changes to the subscription popup, with one instance per
 * observed field and the kind choosing how the untyped value is cast and used. The fragment
 * registers kind 0 for viewState, 1 for message, 2 for items, 3 for buttonEnabled and 4 for
 * settingsSaved, all on its view lifecycle, so updates arrive only while the view exists.
 */
package subscription;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import bindings.PopupHeaderBinding;
import app.selberex.wrapper.ViewHolderWrapper;

import com.veltelin.selberex.data.models.MessageModel;
import com.veltelin.selberex.ui.components.ButtonBase;

import java.util.List;

public final class StateObserver implements Observer {
    public final int kind;
    public final SubscriptionFragment fragment;
    public StateObserver(SubscriptionFragment fragment, int kind) { this.kind = kind; this.fragment = fragment; }
    @Override
    public final void onChanged(Object value) {
        SubscriptionFragment frag = this.fragment;
        switch (kind) {
            case 0: {
                String st = (String) value;
                // Only the two known state strings act; any other value leaves the popup
                // unchanged.
                switch (st) {
                    case "VIEW_STATE_NORMAL": {
                        Dialog dialog = frag.getDialog();
                        if (dialog != null) {
                            // Clearing FLAG_NOT_TOUCHABLE lets the window take touches again, and
                            // the content is shown while the loader overlay is hidden.
                            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            ((ConstraintLayout) frag.binding.fragmentPopupContent).setVisibility(View.VISIBLE);
                            ((ConstraintLayout) ((ViewHolderWrapper) frag.binding.loader).root).setVisibility(View.GONE);
                        }
                    } break;
                    case "VIEW_STATE_LOADING": {
                        Dialog dialog = frag.getDialog();
                        if (dialog != null) {
                            // While loading, the dialog window takes no touches and the loader
                            // becomes visible. The content turns INVISIBLE, which keeps its layout
                            // space.
                            dialog.getWindow().setFlags(
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            );
                            ((ConstraintLayout) frag.binding.fragmentPopupContent).setVisibility(View.INVISIBLE);
                            ((ConstraintLayout) ((ViewHolderWrapper) frag.binding.loader).root).setVisibility(View.VISIBLE);
                        }
                    } break;
                }
            } break;
            case 1: {
                MessageModel model = (MessageModel) value;
                // A null message is skipped, so setting the LiveData to null adds nothing to the
                // widget.
                if (model != null) {
                    frag.messageWidget.addMessage(model);
                }
            } break;
            case 2: {
                List<String> list = (List) value;
                // The list holds message widget ids; submit posts them so that matching messages
                // are removed before a new request.
                frag.messageWidget.removeMessages(list);
            } break;
            case 3: {
                Boolean button_enabled = (Boolean) value;
                if (button_enabled) {
                    ((ButtonBase) ((PopupHeaderBinding) frag.binding.header).completeButton).setEnabled(true);
                }
                else {
                    ((ButtonBase) ((PopupHeaderBinding) frag.binding.header).completeButton).setEnabled(false);
                }
            } break;
            default: {
                Boolean settings_saved = (Boolean) value;
                // The Boolean itself is not read: any change shows the saved toast and closes the
                // popup, but only while the fragment still has a context and an activity.
                if (frag.getContext() != null && frag.getActivity() != null) {
                    Toast.makeText(frag.getContext(), frag.strings.translate("settings_saved"),
                            Toast.LENGTH_SHORT).show();
                    frag.dismiss();
                }
            } break;
        }
    }
}
