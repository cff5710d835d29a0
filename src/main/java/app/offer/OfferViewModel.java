package app.offer;

import androidx.lifecycle.M_2;
import androidx.lifecycle.x_2;

/**
 * Holds the view state that OfferFragment observes. It starts as VIEW_STATE_LOADING.
 */
public class OfferViewModel extends M_2 {

    public static final String VIEW_STATE_LOADING = "VIEW_STATE_LOADING";

    public final x_2 state;

    public OfferViewModel(){
        state = new x_2(VIEW_STATE_LOADING);
    }
}
