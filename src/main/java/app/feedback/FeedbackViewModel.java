/*
 * Holds the feedback screen's LiveData and dependencies; FeedbackFragment writes the values and
 * FeedbackObserver instances render them.
 */
package app.feedback;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.viewmodel.ViewModelFactory;

public final class FeedbackViewModel extends ViewModel
{
    public final MutableLiveData message = new MutableLiveData();
    public final MutableLiveData items = new MutableLiveData();
    /**
     * The screen starts in the normal state with sending enabled, and the other three values stay
     * empty until they are set.
     */
    public final MutableLiveData viewState = new MutableLiveData("VIEW_STATE_NORMAL");
    public final MutableLiveData sendEnabled = new MutableLiveData(Boolean.TRUE);
    public final MutableLiveData events = new MutableLiveData();

    public final ViewModelFactory dependencies;

    public FeedbackViewModel(final ViewModelFactory dependencies)
    {
        this.dependencies = dependencies;
    }
}
