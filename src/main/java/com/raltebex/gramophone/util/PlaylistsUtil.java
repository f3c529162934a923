package com.raltebex.gramophone.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltebex.gramophone.model.Song;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Saved playlists, each stored under its name as a JSON list of songs, kept across restarts.
 */
public class PlaylistsUtil {
    private static final String PREFS_NAME = "playlists";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static List<String> getPlaylistNames(Context context) {
        return new ArrayList<>(new TreeSet<>(getPreferences(context).getAll().keySet()));
    }

    public static List<Song> getPlaylistSongs(Context context, String playlistName) {
        return new Gson().fromJson(getPreferences(context).getString(playlistName, "[]"),
                new TypeToken<List<Song>>() {
                }.getType());
    }

    private static void savePlaylist(Context context, String playlistName, List<Song> songs) {
        getPreferences(context).edit().putString(playlistName, new Gson().toJson(songs)).apply();
    }

    public static boolean doesPlaylistContain(Context context, String playlistName, Song song) {
        for (Song s : getPlaylistSongs(context, playlistName)) {
            if (s.id == song.id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the song unless the playlist holds it already; a new name makes a new playlist.
     */
    public static void addToPlaylist(Context context, String playlistName, Song song) {
        if (doesPlaylistContain(context, playlistName, song)) {
            return;
        }
        List<Song> songs = getPlaylistSongs(context, playlistName);
        songs.add(song);
        savePlaylist(context, playlistName, songs);
    }

    public static void removeFromPlaylist(Context context, String playlistName, Song song) {
        List<Song> songs = getPlaylistSongs(context, playlistName);
        for (int i = songs.size() - 1; i >= 0; i--) {
            if (songs.get(i).id == song.id) {
                songs.remove(i);
            }
        }
        savePlaylist(context, playlistName, songs);
    }
}
