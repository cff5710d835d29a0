package app.adapters;

import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.push.ViewClickDispatcher;

import io.sentry.h1_2;

import androidx.recyclerview.widget.RecyclerView;

public final class TimeViewHolder extends RecyclerView.ViewHolder {
    public final SelectionAdapter adapter;
    public final h1_2 binding;

    public TimeViewHolder(SelectionAdapter adapter, h1_2 binding) {
        super((ConstraintLayout)binding.e);
        this.adapter = adapter;
        this.binding = binding;
        // Clicks are taken on the checkbox itself. The listener is set once per holder, not on
        // each bind.
        ViewClickDispatcher listener = new ViewClickDispatcher(8, this);
        ((CheckBox)binding.i).setOnClickListener(listener);
    }
}
