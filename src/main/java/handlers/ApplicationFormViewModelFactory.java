/*
 * Creates ApplicationFormViewModel for the lifecycle library, handing it the offers repository
 * obtained for this context.
 */
package handlers;

import app.push.AppSettingsStore;
import app.viewmodel.OffersViewModelFactory;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** Builds the application form's view model over the shared offers repository. */
public final class ApplicationFormViewModelFactory implements ViewModelProvider.Factory {
    private final Context context;

    public ApplicationFormViewModelFactory(Context context, int type) {
        this.context = context;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Throws for any class that ApplicationFormViewModel cannot be assigned to, so a request
        // for the wrong class fails at once instead of returning a wrong type.
        if (!modelClass.isAssignableFrom(ApplicationFormViewModel.class)) {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
        return modelClass.cast(new ApplicationFormViewModel(
                OffersViewModelFactory.getInstance(context, new AppSettingsStore(context, 7))));
    }
}
