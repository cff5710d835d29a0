/*
 * Marker event type; FeedbackObserver reacts to it with a thank-you toast and a page replacement.
 */
package app.feedback;

import app.common.BaseBottomSheet;

public final class FeedbackThanksEvent extends BaseBottomSheet
{

}
