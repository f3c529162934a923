/*
 * Stand-in for the Open Measurement SDK (ad measurement, not served here), under the shrunk
 * names that com.iab.omid.library.mopub.b.f calls. Volume observer: watches the system settings
 * and reports the music stream's volume / max when it changes.
 */
package com.iab.omid.library.mopub.a;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public class d extends ContentObserver {
    private final Context context;
    private final AudioManager audioManager;
    private final a settings;
    private final c listener;
    private float volume;

    public d(Handler handler, Context context, a settings, c listener) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.settings = settings;
        this.listener = listener;
        this.volume = currentVolume();
    }

    private float currentVolume() {
        return settings.a(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }

    public void a() {
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void b() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        float newVolume = currentVolume();
        if (newVolume != volume) {
            volume = newVolume;
            listener.a(newVolume);
        }
    }
}
