package observers;

import android.view.View;

import androidx.lifecycle.Observer;

import app.offer.OfferFragment;

/**
 * The offer details' view state. VIEW_STATE_LOADING shows the loading include over the
 * page; any other state shows the page.
 */
public final class ViewStateObserver implements Observer<Object> {
    public final OfferFragment fragment;

    public ViewStateObserver(OfferFragment fragment) {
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
