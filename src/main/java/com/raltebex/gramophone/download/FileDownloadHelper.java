package com.raltebex.gramophone.download;

import android.app.Activity;

import com.raltebex.gramophone.model.SearchMusicBean;
import com.raltebex.gramophone.model.Song;

public class FileDownloadHelper {
    /**
     * Downloads the bean's current download URL, named after its title and artist.
     */
    public static void downloader(Activity activity, SearchMusicBean bean) {
        Song song = new Song(bean.id, bean.getTitle(), 100, 100, bean.getDuration(),
                bean.downloadUrl, 100L, 100, bean.getArtistName(), 100, "");
        song.isLocalSong = Boolean.FALSE;
        song.songImages = bean.getImage();
        DownloadHandler.downloadMusic(activity, song);
    }
}
