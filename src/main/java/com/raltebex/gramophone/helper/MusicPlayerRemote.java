package com.raltebex.gramophone.helper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.raltebex.gramophone.model.Song;
import com.raltebex.gramophone.service.MusicService;

import java.util.List;
import java.util.WeakHashMap;

/**
 * Binds activities to MusicService and hands playback calls to it.
 */
public class MusicPlayerRemote {
    public static MusicService musicService;

    private static final WeakHashMap<Context, ServiceConnection> mConnectionMap = new WeakHashMap<>();

    public static void bindToService(Activity activity) {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service instanceof MusicService.MusicBinder) {
                    musicService = ((MusicService.MusicBinder) service).getService();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                musicService = null;
            }
        };
        if (activity.bindService(new Intent(activity, MusicService.class), connection, Context.BIND_AUTO_CREATE)) {
            mConnectionMap.put(activity, connection);
        }
    }

    public static void unbindFromService(Activity activity) {
        ServiceConnection connection = mConnectionMap.remove(activity);
        if (connection != null) {
            activity.unbindService(connection);
        }
    }

    public static void openQueue(List<Song> queue, int startPosition, boolean startPlaying) {
        if (musicService != null) {
            musicService.openQueue(queue, startPosition, startPlaying);
        }
    }
}
