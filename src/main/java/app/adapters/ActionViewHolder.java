/*
 * Row holder for OfferCountryAdapter that keeps the row binding and its adapter, and sends clicks
 * on the row view to a ViewClickDispatcher built with code 5 and this holder.
 */
package app.adapters;

import bindings.InformationRowBinding;

import app.push.ViewClickDispatcher;

import androidx.recyclerview.widget.RecyclerView;

public final class ActionViewHolder extends RecyclerView.ViewHolder {
    public final InformationRowBinding binding;
    public final OfferCountryAdapter adapter;

    public ActionViewHolder(OfferCountryAdapter offerCountryAdapter, InformationRowBinding binding) {
        super(binding.root);
        this.adapter = offerCountryAdapter;
        this.binding = binding;
        binding.row.setOnClickListener(new ViewClickDispatcher(5, this));
    }
}
