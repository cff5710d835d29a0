package app.adapters;

import app.push.ViewClickDispatcher;

import binding.ButtonItemBinding;

import recycler.ItemViewHolder;

public final class ButtonViewHolder extends ItemViewHolder {
    public final SelectionAdapter adapter;
    public final ButtonItemBinding binding;

    public ButtonViewHolder(SelectionAdapter adapter, ButtonItemBinding binding) {
        this.adapter = adapter;
        super(binding.root);
        this.binding = binding;
        // The listener is attached once when the holder is created, so rebinding to other
        // positions never adds more listeners.
        ViewClickDispatcher listener = new ViewClickDispatcher(7, this);
        binding.button.setOnClickListener(listener);
    }
}
