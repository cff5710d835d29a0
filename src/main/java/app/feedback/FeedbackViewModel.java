package app.feedback;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.x_2;

import app.viewmodel.ViewModelFactory;

/**
 * Holds the streams FeedbackObserver renders; viewState starts at VIEW_STATE_NORMAL and
 * sendEnabled at true.
 */
public final class FeedbackViewModel extends ViewModel
{
    public final x_2 message = new x_2();
    public final x_2 items = new x_2();
    public final x_2 viewState = new x_2("VIEW_STATE_NORMAL");
    public final x_2 sendEnabled = new x_2(Boolean.TRUE);
    public final x_2 events = new x_2();

    public final ViewModelFactory dependencies;

    public FeedbackViewModel(final ViewModelFactory dependencies)
    {
        this.dependencies = dependencies;
    }
}
