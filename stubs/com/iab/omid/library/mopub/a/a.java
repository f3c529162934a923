/*
 * Stand-in for the Open Measurement SDK (ad measurement, not served here), under the shrunk
 * names that com.iab.omid.library.mopub.b.f calls. Settings: turns the system's volume into 0..1.
 */
package com.iab.omid.library.mopub.a;

public class a {
    public float a(int currentVolume, int maxVolume) {
        if (maxVolume <= 0 || currentVolume < 0) {
            return 0f;
        }
        return Math.min(1f, currentVolume / (float) maxVolume);
    }
}
