package observers;

import android.view.View;

import androidx.lifecycle.Observer;

import app.offer.OfferFragment;

/**
 * Kind 23: the offer details' view state. VIEW_STATE_LOADING shows the loading include over the
 * page; any other state shows the page.
 */
public final class ViewStateObserver implements Observer<Object> {
    public final int kind;
    public final OfferFragment fragment;

    public ViewStateObserver(int kind, OfferFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object state) {
        if (fragment.binding == null) {
            return;
        }
        boolean loading = "VIEW_STATE_LOADING".equals(state);
        ((View) fragment.binding.loading.root).setVisibility(loading ? View.VISIBLE : View.GONE);
        fragment.binding.container.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
    }
}
