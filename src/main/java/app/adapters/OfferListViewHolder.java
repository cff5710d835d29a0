/*
 * Wraps one inflated offer row for OfferListAdapter, which reads its binding while binding. Taps
 * anywhere on the container, not only on the logo or the text, go to a ViewClickDispatcher built
 * with code 10 and this holder.
 */
package app.adapters;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.push.ViewClickDispatcher;

import androidx.recyclerview.widget.RecyclerView;

import views.OfferBinding;

public final class OfferListViewHolder extends RecyclerView.ViewHolder {
    public final OfferListAdapter adapter;
    public final OfferBinding binding;

    public OfferListViewHolder(OfferListAdapter adapter, OfferBinding binding) {
        super((ConstraintLayout)binding.root);
        this.adapter = adapter;
        this.binding = binding;
        ViewClickDispatcher listener = new ViewClickDispatcher(10, this);
        ((ConstraintLayout)binding.container).setOnClickListener(listener);
    }
}
