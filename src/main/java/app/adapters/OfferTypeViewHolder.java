package app.adapters;

import app.push.ViewClickDispatcher;

import binding.FooterItemBinding;

import recycler.ItemViewHolder;

public final class OfferTypeViewHolder extends ItemViewHolder {
    public final OptionsAdapter adapter;
    public final FooterItemBinding binding;

    public OfferTypeViewHolder(OptionsAdapter adapter, FooterItemBinding binding) {
        this.adapter = adapter;
        super(binding.root);
        this.binding = binding;
        // The whole container is clickable. The listener is set once per holder rather than on
        // each bind.
        ViewClickDispatcher listener = new ViewClickDispatcher(9, this);
        binding.container.setOnClickListener(listener);
    }
}
