/*
 * Stand-in for the Open Measurement SDK (ad measurement, not served here), under the shrunk
 * names that com.iab.omid.library.mopub.b.f calls. Settings provider.
 */
package com.iab.omid.library.mopub.a;

public class b {
    public a a() {
        return new a();
    }
}
