/*
 * Holds one list-type row, a FooterItemBinding, for an OptionsAdapter and sends clicks on its
 * container to a ViewClickDispatcher built with code 9 and this holder.
 */
package app.adapters;

import app.push.ViewClickDispatcher;

import bindings.FooterItemBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class OfferTypeViewHolder extends RecyclerView.ViewHolder {
    public final OptionsAdapter adapter;
    public final FooterItemBinding binding;

    public OfferTypeViewHolder(OptionsAdapter adapter, FooterItemBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
        // The listener is attached once when the holder is created, not on each bind.
        ViewClickDispatcher listener = new ViewClickDispatcher(9, this);
        binding.container.setOnClickListener(listener);
    }
}
