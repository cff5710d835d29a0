/*
 * Holds one country-flag row for OfferCountryAdapter, keeping the adapter and the row binding, and
 * sends clicks on the row's button to a ViewClickDispatcher built with code 2 and this holder.
 */
package app.adapters;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.push.ViewClickDispatcher;

import bindings.CountryFlagBinding;

import com.veltelin.selberex.ui.components.ButtonBase;

public final class CountryFlagViewHolder
        extends RecyclerView.ViewHolder {
    public final OfferCountryAdapter adapter;
    public final CountryFlagBinding binding;

    public CountryFlagViewHolder(
            OfferCountryAdapter adapter, CountryFlagBinding binding
    ) {
        // The binding root must be a ConstraintLayout, or this cast throws.
        super((ConstraintLayout) binding.root);

        this.adapter = adapter;
        this.binding = binding;

        ((ButtonBase) binding.value)
                .setOnClickListener(
                        new ViewClickDispatcher(2, this)
                );
    }
}
