package app.adapters;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.push.CountryRepository;
import app.push.ViewClickDispatcher;

import com.veltelin.selberex.ui.components.ButtonBase;

import recycler.RecyclerHolder;

/**
 * Row holder for the country-flag mode of OfferCountryAdapter. binding.root must be a
 * ConstraintLayout and binding.value a ButtonBase, or the casts throw.
 */
public final class CountryFlagViewHolder
        extends RecyclerHolder {
    public final OfferCountryAdapter adapter;
    public final CountryRepository binding;

    public CountryFlagViewHolder(
            OfferCountryAdapter adapter, CountryRepository binding
    ) {
        super((ConstraintLayout) binding.root);

        this.adapter = adapter;
        this.binding = binding;

        ((ButtonBase) binding.value)
                .setOnClickListener(
                        new ViewClickDispatcher(2, this)
                );
    }
}
