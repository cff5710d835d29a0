/*
 * Holds one receiving-time checkbox row for a SelectionAdapter in mode 2 and sends checkbox clicks
 * to a ViewClickDispatcher built with code 8 and this holder.
 */
package app.adapters;

import app.push.ViewClickDispatcher;

import bindings.TimeRowBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class TimeViewHolder extends RecyclerView.ViewHolder {
    public final SelectionAdapter adapter;
    public final TimeRowBinding binding;

    public TimeViewHolder(SelectionAdapter adapter, TimeRowBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
        // The listener is set once per holder, so rebinding only changes the checkbox text and
        // state.
        ViewClickDispatcher listener = new ViewClickDispatcher(8, this);
        binding.checkBox.setOnClickListener(listener);
    }
}
