/*
 * Stand-in for the Open Measurement SDK (ad measurement, not served here), under the shrunk
 * names that com.iab.omid.library.mopub.b.f calls. Volume change listener.
 */
package com.iab.omid.library.mopub.a;

public interface c {
    void a(float volume);
}
