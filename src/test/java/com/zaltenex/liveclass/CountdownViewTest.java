/*
 * Drives a CountdownView on Robolectric's paused main looper, advancing its clock with pass and
 * counting callback runs in the confirmed field. The single test checks that the callback runs
 * exactly once when the three-second count runs out, that a second start restarts the count from
 * three, that stop cancels a running count, and that a click runs the callback at once.
 */
package com.zaltenex.liveclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.zaltenex.liveclass.module.miccontrol.widget.CountdownView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountdownViewTest {
    /**
     * Incremented by the view's callback; it is never reset, so each assertion compares against
     * the running total so far.
     */
    private int confirmed;

    /**
     * Advances the main looper's clock by whole seconds and runs every message due in that span;
     * the countdown moves only when this is called.
     */
    private static void pass(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void theMicOpensWhenTheCountdownReachesZeroAndNotWhenStopped() {
        CountdownView view = new CountdownView(RuntimeEnvironment.getApplication());
        view.setCallback(() -> confirmed++);
        TextView text = (TextView) view.getChildAt(0);

        view.start();
        assertTrue(text.getText().toString().contains("3秒"));
        pass(1);
        assertTrue(text.getText().toString().contains("2秒"));
        view.start();
        assertTrue("start again counts from the top", text.getText().toString().contains("3秒"));
        // The restart at second one put the count back to three, so two more seconds confirm
        // nothing and the third brings the one confirmation.
        pass(2);
        assertEquals(0, confirmed);
        pass(1);
        assertEquals(1, confirmed);
        pass(5);
        assertEquals("confirmed once", 1, confirmed);

        view.start();
        pass(1);
        view.stop();
        pass(5);
        assertEquals("a stopped countdown never confirms", 1, confirmed);

        view.start();
        view.performClick();
        assertEquals("a tap confirms at once", 2, confirmed);
    }
}
