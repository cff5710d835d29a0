/*
 * Robolectric screen tests of the feedback form, placed on dashboard page 2 with a bug_report
 * type: a sent message reaches the server with its type, the stored app instance id and the
 * country, while a failed send keeps the form open with an error banner.
 */
package app.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import app.forms.ScreenTest;

import com.veltelin.selberex.data.models.MessageModel;

import details.OfferDetailItem;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest extends ScreenTest {
    private FeedbackFragment open() throws InterruptedException {
        Bundle arguments = new Bundle();
        arguments.putString("EXTRA_FEEDBACK_TYPE_ID", "bug_report");
        FeedbackFragment feedback = new FeedbackFragment();
        feedback.setArguments(arguments);
        dashboard(2, feedback);
        return feedback;
    }

    @Test
    public void aMessageIsSentWithItsTypeAndThanked() throws Exception {
        FeedbackFragment feedback = open();
        // The send button stays disabled until the message has text.
        assertFalse(feedback.binding.sendButton.isEnabled());
        feedback.binding.messageEdit.setText("The sum picker is slow");
        assertTrue(feedback.binding.sendButton.isEnabled());

        feedback.binding.sendButton.performClick();
        // A successful send replaces the form on page 2 with the offer details item.
        loopUntil(() -> page(2) instanceof OfferDetailItem);

        Map<String, String> sent = server.feedback().get(0);
        assertEquals(preferences.getString("APP_INSTANCE_ID", null), sent.get("app_instance_id"));
        assertEquals("bug_report", sent.get("type"));
        assertEquals("The sum picker is slow", sent.get("message"));
        assertEquals("ph", sent.get("country"));
        assertEquals("Thanks", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedSendShowsTheBanner() throws Exception {
        FeedbackFragment feedback = open();
        feedback.binding.messageEdit.setText("Hello");
        // The server goes down after the text is entered, so only the send fails.
        serverDown();

        feedback.binding.sendButton.performClick();
        loopUntil(() -> feedback.viewModel.message.getValue() != null);

        assertEquals("FEEDBACK_VIEW_MODEL_REQUEST_ERROR_MESSAGE_WIDGET_ID",
                ((MessageModel) feedback.viewModel.message.getValue()).getId());
        // After a failure the send button stays visible and the form stays on page 2, so the user
        // can send again.
        assertEquals(View.VISIBLE, feedback.binding.sendButton.getVisibility());
        assertTrue(page(2) instanceof FeedbackFragment);
    }
}
