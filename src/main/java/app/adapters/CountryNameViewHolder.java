/*
 * Holds one country-name row of OptionsAdapter with its adapter and binding; a click on the row's
 * button goes to a ViewClickDispatcher given code 3 and this holder.
 */
package app.adapters;

import app.push.ViewClickDispatcher;

import bindings.ButtonRowBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class CountryNameViewHolder
        extends RecyclerView.ViewHolder {
    public final OptionsAdapter adapter;
    public final ButtonRowBinding binding;

    public CountryNameViewHolder(
            OptionsAdapter adapter, ButtonRowBinding binding
    ) {
        super(binding.root);

        this.adapter = adapter;
        this.binding = binding;

        binding.button

                .setOnClickListener(
                        new ViewClickDispatcher(3, this));
    }
}
