/*
 * Creates the subscriptions view model with its repository, settings store and user profile, and
 * throws for any other view model class.
 */
package factory;

import app.push.AppSettingsStore;
import app.push.UserProfile;
import app.viewmodel.OffersViewModelFactory;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import quatalio.QuataLioViewModel;

/** Builds the offer subscriptions page's view model. */
public final class AppViewModelFactory implements ViewModelProvider.Factory {
    private final Context context;

    public AppViewModelFactory(Context context, int type) {
        this.context = context;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom also passes QuataLioViewModel's supertypes, so create(ViewModel.class)
        // returns a QuataLioViewModel too.
        if (!modelClass.isAssignableFrom(QuataLioViewModel.class)) {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
        // One store instance goes to both the repository lookup and the view model.
        AppSettingsStore store = new AppSettingsStore(context, 7);
        return modelClass.cast(new QuataLioViewModel(OffersViewModelFactory.getInstance(context, store), store,
                UserProfile.getInstance(context)));
    }
}
