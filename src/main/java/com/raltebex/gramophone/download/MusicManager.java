package com.raltebex.gramophone.download;

import org.schabi.newpipe.extractor.ServiceList;

/**
 * Entry point for searching and resolving YouTube and SoundCloud results.
 */
public class MusicManager {
    private static MusicManager instance;

    public static MusicManager getInstance() {
        if (instance == null) {
            instance = new MusicManager();
        }
        return instance;
    }

    public void searchYT(String query, MusicSearch.onSearchListener listener) {
        new MusicSearch(ServiceList.YouTube, listener).execute(query);
    }

    public void searchSound(String query, MusicSearch.onSearchListener listener) {
        new MusicSearch(ServiceList.SoundCloud, listener).execute(query);
    }

    public void getAudiosYT(String url, YTGetAudios.onAudiosListener listener) {
        new YTGetAudios(ServiceList.YouTube, listener).execute(url);
    }

    public void getAudiosSound(String url, YTGetAudios.onAudiosListener listener) {
        new YTGetAudios(ServiceList.SoundCloud, listener).execute(url);
    }
}
