/*
 * Stand-in for the Open Measurement SDK (ad measurement, not served here), under the shrunk
 * names that com.iab.omid.library.mopub.b.f calls. Registry of the open ad sessions.
 */
package com.iab.omid.library.mopub.b;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class a {
    private static final a INSTANCE = new a();

    private final ArrayList<com.iab.omid.library.mopub.adsession.a> sessions = new ArrayList<>();

    public static a a() {
        return INSTANCE;
    }

    public void a(com.iab.omid.library.mopub.adsession.a session) {
        sessions.add(session);
    }

    public void b(com.iab.omid.library.mopub.adsession.a session) {
        sessions.remove(session);
    }

    public Collection<com.iab.omid.library.mopub.adsession.a> c() {
        return Collections.unmodifiableCollection(new ArrayList<>(sessions));
    }
}
