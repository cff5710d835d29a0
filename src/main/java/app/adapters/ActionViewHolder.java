package app.adapters;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.messaging.u_2;

import app.push.ViewClickDispatcher;

import androidx.recyclerview.widget.RecyclerView;

public final class ActionViewHolder extends RecyclerView.ViewHolder {
    public final u_2 binding;
    public final OfferCountryAdapter adapter;

    /**
     * The click listener is attached once, at creation, so binding this holder again never adds a
     * second listener.
     */
    public ActionViewHolder(OfferCountryAdapter offerCountryAdapter, u_2 binding) {
        super((ConstraintLayout) binding.e);
        this.adapter = offerCountryAdapter;
        this.binding = binding;
        ((ConstraintLayout) binding.t).setOnClickListener(new ViewClickDispatcher(5, this));
    }
}
