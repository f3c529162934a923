package com.raltebex.gramophone.util;

import android.content.Context;

import com.raltebex.gramophone.model.Song;

/**
 * Favourites are the saved playlist named FAVORITES.
 */
public class MusicUtil {
    public static final String FAVORITES = "Favorites";

    public static boolean isFavorite(Context context, Song song) {
        return PlaylistsUtil.doesPlaylistContain(context, FAVORITES, song);
    }

    public static void toggleFavorite(Context context, Song song) {
        if (isFavorite(context, song)) {
            PlaylistsUtil.removeFromPlaylist(context, FAVORITES, song);
        } else {
            PlaylistsUtil.addToPlaylist(context, FAVORITES, song);
        }
    }
}
