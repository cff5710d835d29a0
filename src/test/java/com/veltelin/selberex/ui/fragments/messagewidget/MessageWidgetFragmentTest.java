/*
 * Checks the message banner fragment hosted in a plain activity. It starts hidden, shows queued
 * messages one at a time in the order they were added, and moves to the next message when closed.
 * It hides again once the remaining message is removed by its id. Each step runs the main looper
 * forward so posted work finishes before the assertions read the views.
 */
package com.veltelin.selberex.ui.fragments.messagewidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.veltelin.selberex.R;
import com.veltelin.selberex.data.models.MessageModel;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message banner as a screen hosts it: one queued message at a time, closed or cleared. */
@RunWith(RobolectricTestRunner.class)
public class MessageWidgetFragmentTest {

    /**
     * Advances the paused main looper by one second of simulated time, so posted callbacks and
     * timed transitions run; without it, visibility and text could still hold their previous
     * values.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void showsQueuedMessagesInTurnAndDropsClearedOnes() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MessageWidgetFragment widget = new MessageWidgetFragment();
        // commitNow attaches the fragment synchronously, so requireView below finds a view instead
        // of throwing.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, widget).commitNow();
        settle();
        TextView text = widget.requireView().findViewById(R.id.message_widget_text);
        // Visibility is read on the sliding container's parent, the view the banner shows and
        // hides.
        View shown = (View) widget.requireView().findViewById(R.id.message_widget_sliding_container).getParent();
        assertEquals(View.INVISIBLE, shown.getVisibility());

        // With two messages queued, only the first is displayed and the second waits its turn.
        widget.addMessage(new MessageModel("FIRST", "First message"));
        widget.addMessage(new MessageModel("SECOND", "Second message"));
        settle();
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals("First message", text.getText().toString());

        widget.requireView().findViewById(R.id.message_widget_close).performClick();
        settle();
        assertEquals("Second message", text.getText().toString());
        assertEquals(View.VISIBLE, shown.getVisibility());

        // Removing "SECOND" by id leaves nothing queued, so the banner returns to INVISIBLE rather
        // than showing an empty text.
        widget.removeMessages(Collections.singletonList("SECOND"));
        settle();
        assertEquals(View.INVISIBLE, shown.getVisibility());
    }
}
