/*
 * Stand-in for the Open Measurement SDK (ad measurement, not served here), under the shrunk
 * names that com.iab.omid.library.mopub.b.f calls. App state tracker: whether the app is in the
 * foreground, read from the process's importance when tracking starts.
 */
package com.iab.omid.library.mopub.b;

import android.app.ActivityManager;

public class b {
    public interface a {
        void a(boolean active);
    }

    private static final b INSTANCE = new b();

    private a listener;
    private boolean active;

    public static b a() {
        return INSTANCE;
    }

    public void a(a listener) {
        this.listener = listener;
    }

    public void b() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        active = info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    public void c() {
        active = false;
        listener = null;
    }

    public boolean d() {
        return active;
    }
}
