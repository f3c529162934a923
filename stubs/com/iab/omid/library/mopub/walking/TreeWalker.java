/*
 * Stand-in for the Open Measurement SDK (ad measurement, not served here), under the shrunk
 * names that com.iab.omid.library.mopub.b.f calls. Tree walker: walks the ad views on the main
 * looper while started, until paused or stopped.
 */
package com.iab.omid.library.mopub.walking;

import android.os.Handler;
import android.os.Looper;

public class TreeWalker {
    private static final long WALK_INTERVAL_MS = 200;
    private static final TreeWalker INSTANCE = new TreeWalker();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable walk = this::walk;
    private boolean running;

    public static TreeWalker getInstance() {
        return INSTANCE;
    }

    private void walk() {
        // Only reschedules itself every 200 ms, whereas the SDK's walker measures the ad views on
        // each pass.
        handler.postDelayed(walk, WALK_INTERVAL_MS);
    }

    public void a() {
        if (!running) {
            running = true;
            handler.postDelayed(walk, WALK_INTERVAL_MS);
        }
    }

    public void b() {
        c();
    }

    public void c() {
        running = false;
        handler.removeCallbacks(walk);
    }

    public boolean isRunning() {
        return running;
    }
}
