package app.adapters;

import q0.Y_2;

import app.push.ViewClickDispatcher;

import databinding.FooterItemBinding;

public final class FooterViewHolder extends Y_2 {
    public final FooterItemBinding binding;
    public final SelectionAdapter adapter;

    /**
     * The actionView listener is set only once, when the holder is created, so each bind keeps a
     * single listener.
     */
    public FooterViewHolder(SelectionAdapter selectionAdapter, FooterItemBinding binding) {
        super(binding.root);
        this.adapter = selectionAdapter;
        this.binding = binding;
        binding.actionView.setOnClickListener(new ViewClickDispatcher(6, this));
    }
}
