/*
 * Stand-in for the Open Measurement SDK (ad measurement, not served here), under the shrunk
 * names that com.iab.omid.library.mopub.b.f calls. Keeps the device volume last published to
 * its ad session.
 */
package com.iab.omid.library.mopub.publisher;

public class AdSessionStatePublisher {
    private float deviceVolume;

    public void a(float volume) {
        deviceVolume = volume;
    }

    public float getDeviceVolume() {
        return deviceVolume;
    }
}
