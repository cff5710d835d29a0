package tasks;

import app.offer.OfferFragment;

/**
 * Posted by the offer details a second after their view is made: the page is filled by
 * then, so its view state becomes normal (the loading include goes).
 */
public final class DelayedTask implements Runnable {
    public final OfferFragment fragment;

    public DelayedTask(OfferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.viewModel != null) {
            fragment.viewModel.state.setValue("VIEW_STATE_NORMAL");
        }
    }
}
