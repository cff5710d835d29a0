/*
 * Supplies the FavouritesViewModel to a ViewModelProvider. create checks the requested class, then
 * builds the model over the OffersViewModelFactory instance for the stored context and a new
 * AppSettingsStore.
 */
package app.ui.handlers;

import app.favourites.FavouritesViewModel;
import app.push.AppSettingsStore;
import app.viewmodel.OffersViewModelFactory;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** Builds the favourites page's view model over the shared offers repository. */
public final class ScreenViewModelFactory implements ViewModelProvider.Factory {
    private final Context context;

    public ScreenViewModelFactory(Context context, int type) {
        this.context = context;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // This passes for FavouritesViewModel and its supertypes, so the cast below cannot fail.
        // Any other class throws.
        if (!modelClass.isAssignableFrom(FavouritesViewModel.class)) {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
        return modelClass.cast(new FavouritesViewModel(
                OffersViewModelFactory.getInstance(context, new AppSettingsStore(context, 7))));
    }
}
