/*
 * Tests whether a ReceivingTimeModel's minutes string equals a value taken from the target, so
 * stream filters can find matching receiving times. Modes 0 and 1 compare against another
 * ReceivingTimeModel's minutes, and any other mode compares against an OfferModel's receiving
 * time.
 */
package app.adapters;

import com.veltelin.selberex.data.models.OfferModel;
import com.veltelin.selberex.data.models.ReceivingTimeModel;

import java.util.function.Predicate;

public final class MatchPredicate implements Predicate {
    public final int mode;
    public final Object target;

    public MatchPredicate(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean test(Object item) {
        int mode = this.mode;
        // Each tested item must be a ReceivingTimeModel; any other type throws ClassCastException
        // before the mode is checked.
        ReceivingTimeModel model = (ReceivingTimeModel)item;
        boolean matches;
        switch (mode) {
            case 0 -> matches = model.getMinutes().equals(((ReceivingTimeModel)this.target).getMinutes());
            case 1 -> matches = model.getMinutes().equals(((ReceivingTimeModel)this.target).getMinutes());
            // The comparison is exact String equality, so a target receiving time of "30" matches
            // only an item whose minutes are exactly "30".
            default -> {
                String minutes = model.getMinutes();
                String receivingTime = ((OfferModel)this.target).getReceivingTime();
                matches = minutes.equals(receivingTime);
            }
        }

        return matches;
    }
}
