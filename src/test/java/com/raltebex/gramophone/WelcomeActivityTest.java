/*
 * Checks under Robolectric that the welcome screen starts MainActivity only after about four
 * seconds, passes its launch extras on and finishes itself. The main looper's clock is moved by
 * hand, so the timing is deterministic.
 */
package com.raltebex.gramophone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.raltebex.gramophone.ads.WelcomeActivity;
import com.raltebex.gramophone.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void opensMainActivityWithTheExtrasAfterFourSeconds() {
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("song", "hello");
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        WelcomeActivity activity = controller.get();

        // 3900 ms stays below the handover point, so no activity may have started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // 200 ms more bring the clock to 4100 ms, past the handover point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The extra put on the launch intent must reach MainActivity unchanged.
        assertEquals("hello", next.getStringExtra("song"));
        assertTrue(activity.isFinishing());
    }
}
