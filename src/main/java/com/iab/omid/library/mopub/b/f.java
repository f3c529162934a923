package com.iab.omid.library.mopub.b;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.mopub.walking.TreeWalker;

public class f implements com.iab.omid.library.mopub.a.c, b.a {

    private static f a_4;

    private final com.iab.omid.library.mopub.a.e c;
    private final com.iab.omid.library.mopub.a.b d;

    private com.iab.omid.library.mopub.a.d_2 e;

    private a f;

    private float b_3 = 0;

    public f(com.iab.omid.library.mopub.a.e handlerFactory, com.iab.omid.library.mopub.a.b settingsProvider) {
        this.c = handlerFactory;
        this.d = settingsProvider;
    }

    /**
     * Lazily builds the shared instance with new settings and handler factories on first call;
     * every later call returns that same object.
     */
    public static f a() {
        if (a_4 == null) {
            com.iab.omid.library.mopub.a.b settingsProvider = new com.iab.omid.library.mopub.a.b();
            com.iab.omid.library.mopub.a.e handlerFactory = new com.iab.omid.library.mopub.a.e();
            a_4 = new f(handlerFactory, settingsProvider);
        }

        return a_4;
    }

    private a e() {
        if (f == null) {
            f = a.a();
        }

        return f;
    }

    @Override
    public void a(float volume) {
        // Stored before the loop so d() reports the latest volume even when there are no sessions
        // to notify.
        this.b_3 = volume;
        for (com.iab.omid.library.mopub.adsession.a session : e().c()) {
            session.getAdSessionStatePublisher().a(volume);
        }
    }

    public void a(Context context) {
        com.iab.omid.library.mopub.a.a systemSettings = d.a();
        e = c.a(new Handler(), context, systemSettings, this);
    }

    @Override
    public void a(boolean active) {
        if (active) {
            TreeWalker.getInstance().a();
        } else {
            TreeWalker.getInstance().c();
        }
    }

    public void b() {
        b.a().a(this);
        b.a().b();

        if (b.a().d()) {
            TreeWalker.getInstance().a();
        }

        // e is only assigned in a(Context), so that must run before b() or c().
        e.a();
    }

    public void c() {
        TreeWalker.getInstance().b();
        b.a().c();

        e.b();
    }

    public float d() {
        return b_3;
    }

}
