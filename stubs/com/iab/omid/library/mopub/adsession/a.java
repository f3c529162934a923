/*
 * Stand-in for the Open Measurement SDK (ad measurement, not served here), under the shrunk
 * names that com.iab.omid.library.mopub.b.f calls. Ad session: open from start() to finish().
 */
package com.iab.omid.library.mopub.adsession;

import com.iab.omid.library.mopub.publisher.AdSessionStatePublisher;

public class a {
    private final AdSessionStatePublisher adSessionStatePublisher;

    public a(AdSessionStatePublisher adSessionStatePublisher) {
        this.adSessionStatePublisher = adSessionStatePublisher;
    }

    public void start() {
        com.iab.omid.library.mopub.b.a.a().a(this);
    }

    public void finish() {
        com.iab.omid.library.mopub.b.a.a().b(this);
    }

    public AdSessionStatePublisher getAdSessionStatePublisher() {
        return adSessionStatePublisher;
    }
}
