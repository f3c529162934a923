/*
 * Stand-in for the Open Measurement SDK (ad measurement, not served here), under the shrunk
 * names that com.iab.omid.library.mopub.b.f calls. Handler factory: builds the volume observer.
 */
package com.iab.omid.library.mopub.a;

import android.content.Context;
import android.os.Handler;

public class e {
    public d a(Handler handler, Context context, a settings, c listener) {
        return new d(handler, context, settings, listener);
    }
}
