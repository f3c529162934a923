/*
 * Robolectric tests that make calls on the library's singletons and check the visible results:
 * whether the shared TreeWalker is running, and the device volume that reaches an open session's
 * state publisher. TreeWalker is process-wide state, so every call that starts it is paired with
 * one that stops it.
 */
package com.iab.omid.library.mopub.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;

import com.iab.omid.library.mopub.publisher.AdSessionStatePublisher;
import com.iab.omid.library.mopub.walking.TreeWalker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FTest {

    @Test
    public void publishesVolumeChangesToOpenSessionsUntilStopped() {
        Context context = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Two calls return the same object, so every later f.a() call in these tests reaches one
        // shared instance.
        assertSame(f.a(), f.a());
        f.a().a(context);
        f.a().b();
        assertTrue(TreeWalker.getInstance().isRunning());
        com.iab.omid.library.mopub.adsession.a session =
                new com.iab.omid.library.mopub.adsession.a(new AdSessionStatePublisher());
        session.start();

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        // The change is announced on the system settings URI. Idling the main looper then runs the
        // queued observer callbacks before the assertions.
        context.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();

        // The expected value is the level divided by the stream maximum. For example, 3 / 15 = 0.2
        // when the maximum is 15. A delta of 0 demands an exact match.
        float expected = 3f / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        assertEquals(expected, session.getAdSessionStatePublisher().getDeviceVolume(), 0f);
        assertEquals(expected, f.a().d(), 0f);

        session.finish();
        f.a().c();
        assertFalse(TreeWalker.getInstance().isRunning());
    }

    @Test
    public void appStateStartsAndPausesTheTreeWalker() {
        f.a().a(true);
        assertTrue(TreeWalker.getInstance().isRunning());
        f.a().a(false);
        assertFalse(TreeWalker.getInstance().isRunning());
    }
}
