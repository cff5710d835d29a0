package messagebanner;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.veltelin.selberex.data.models.MessageModel;

/**
 * State of the message banner of one activity: VIEW_STATE_CLOSED while no message is shown (the
 * fragment then shows the oldest queued one), VIEW_STATE_OPEN while one is.
 */
public final class MessageWidgetViewModel extends ViewModel {
    public final MutableLiveData<String> state = new MutableLiveData<>("VIEW_STATE_CLOSED");
    /** True while the banner slides in or out. */
    public boolean isAnimating;
    /** The message on the banner, null when none is. */
    public MessageModel currentMessage;
}
