package com.raltebex.gramophone.model;

import com.raltebex.gramophone.download.YTAudioBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One search result row. channel names the engine it came from ("jm", "xm", "sc", "yt", ...).
 */
public class SearchMusicBean implements Serializable {
    public int id;
    public String channel;
    public String title;
    public String artistName;
    public ArrayList<YTAudioBean> ytlist;
    public String downloadUrl;
    public String downloadUrl1;
    public String downloadUrl2;
    public String downloadUrl3;
    private int duration;
    private String listenUrl;
    private String image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getListenUrl() {
        return listenUrl;
    }

    public void setListenUrl(String listenUrl) {
        this.listenUrl = listenUrl;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
