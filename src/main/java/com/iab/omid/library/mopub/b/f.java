/*
 * Relays a volume level and an on/off signal to ad sessions and the TreeWalker through one lazily
 * created shared instance. a(Context) must run first: it gets system settings from the settings
 * provider and has the handler factory build the volume observer on a Handler for the calling
 * thread. b() passes this object to b.a() and starts it, starts TreeWalker if b.a().d() is already
 * true, then starts the observer. c() stops all three, and volume updates are cached for d().
 */
package com.iab.omid.library.mopub.b;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.mopub.walking.TreeWalker;

public class f implements com.iab.omid.library.mopub.a.c, b.a {

    private static f instance;

    private final com.iab.omid.library.mopub.a.e handlerFactory;
    private final com.iab.omid.library.mopub.a.b settingsProvider;

    private com.iab.omid.library.mopub.a.d volumeObserver;

    private a adSessionRegistry;

    /**
     * Last value given to a(float), read back by d(); it stays 0 until the first update.
     */
    private float volume = 0;

    public f(com.iab.omid.library.mopub.a.e handlerFactory, com.iab.omid.library.mopub.a.b settingsProvider) {
        this.handlerFactory = handlerFactory;
        this.settingsProvider = settingsProvider;
    }

    public static f a() {
        if (instance == null) {
            com.iab.omid.library.mopub.a.b settingsProvider = new com.iab.omid.library.mopub.a.b();
            com.iab.omid.library.mopub.a.e handlerFactory = new com.iab.omid.library.mopub.a.e();
            instance = new f(handlerFactory, settingsProvider);
        }

        return instance;
    }

    private a getAdSessionRegistry() {
        if (adSessionRegistry == null) {
            adSessionRegistry = a.a();
        }

        return adSessionRegistry;
    }

    @Override
    public void a(float volume) {
        // Stored before the loop, so d() shows the new value even when the registry lists no
        // sessions.
        this.volume = volume;
        for (com.iab.omid.library.mopub.adsession.a session : getAdSessionRegistry().c()) {
            session.getAdSessionStatePublisher().a(volume);
        }
    }

    public void a(Context context) {
        com.iab.omid.library.mopub.a.a systemSettings = settingsProvider.a();
        volumeObserver = handlerFactory.a(new Handler(), context, systemSettings, this);
    }

    @Override
    public void a(boolean active) {
        // true calls TreeWalker a() and false calls c(); b() makes the same a() call at start when
        // b.a().d() already reports true.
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

        // volumeObserver is only assigned in a(Context), so that must run before b() or c().
        volumeObserver.a();
    }

    public void c() {
        TreeWalker.getInstance().b();
        b.a().c();

        volumeObserver.b();
    }

    public float d() {
        return volume;
    }

}
