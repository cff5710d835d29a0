/*
 * Holds one amount-button row for a SelectionAdapter in mode 1 and sends taps on its button to a
 * ViewClickDispatcher built with code 7 and this holder.
 */
package app.adapters;

import app.push.ViewClickDispatcher;

import binding.ButtonItemBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class ButtonViewHolder extends RecyclerView.ViewHolder {
    public final SelectionAdapter adapter;
    public final ButtonItemBinding binding;

    public ButtonViewHolder(SelectionAdapter adapter, ButtonItemBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
        // The listener is created once per holder, not on each bind, so a recycled holder keeps
        // the same dispatcher.
        ViewClickDispatcher listener = new ViewClickDispatcher(7, this);
        binding.button.setOnClickListener(listener);
    }
}
