package com.raltebex.gramophone.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.raltebex.gramophone.model.Song;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a queue of songs from their URLs, one after another.
 */
public class MusicService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    private final IBinder musicBind = new MusicBinder();
    private final List<Song> playingQueue = new ArrayList<>();
    private MediaPlayer player;
    private int position = -1;
    private boolean playWhenPrepared;

    public class MusicBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return musicBind;
    }

    public void openQueue(List<Song> queue, int startPosition, boolean startPlaying) {
        playingQueue.clear();
        playingQueue.addAll(queue);
        playSongAt(startPosition, startPlaying);
    }

    private void playSongAt(int position, boolean startPlaying) {
        this.position = position;
        playWhenPrepared = startPlaying;
        if (player == null) {
            player = new MediaPlayer();
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
        }
        player.reset();
        try {
            player.setDataSource(playingQueue.get(position).data);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Song getCurrentSong() {
        return position >= 0 && position < playingQueue.size() ? playingQueue.get(position) : null;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (playWhenPrepared) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (position + 1 < playingQueue.size()) {
            playSongAt(position + 1, true);
        }
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
