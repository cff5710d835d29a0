package app.adapters;

import androidx.recyclerview.widget.RecyclerView;

import app.push.ViewClickDispatcher;

import bindings.FooterItemBinding;

public final class FooterViewHolder extends RecyclerView.ViewHolder {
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
