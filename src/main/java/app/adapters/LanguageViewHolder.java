/*
 * Holds one language row of OptionsAdapter with its adapter and binding; a click on the row's
 * button goes to a ViewClickDispatcher given code 4 and this holder.
 */
package app.adapters;

import app.push.ViewClickDispatcher;

import bindings.ButtonRowBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class LanguageViewHolder
        extends RecyclerView.ViewHolder {
    public final OptionsAdapter adapter;
    public final ButtonRowBinding binding;

    public LanguageViewHolder(
            OptionsAdapter adapter, ButtonRowBinding binding
    ) {
        super(binding.root);

        this.adapter = adapter;
        this.binding = binding;

        binding.button

                .setOnClickListener(
                        new ViewClickDispatcher(4, this));
    }
}
