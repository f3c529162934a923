package com.raltebex.gramophone.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One row scraped from a rilds search page. time is the page's "m:ss" text.
 */
public class RildsTrackBean implements Serializable {
    private final String id;
    private final String image;
    private final String title;
    private final String author;
    private final String time;
    private final String streamURL;
    private final String album;
    private String finalUrl;
    private int platform;

    public RildsTrackBean(String id, String image, String title, String author, String time, String streamURL, String album) {
        this.id = id;
        this.image = image;
        this.title = title;
        this.author = author;
        this.time = time;
        this.streamURL = streamURL;
        this.album = album;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    /**
     * The duration in seconds, or 0 when the time text is missing or not "m:ss".
     */
    public int getDuration() {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            int seconds = 0;
            for (String part : time.trim().split(":")) {
                seconds = seconds * 60 + Integer.parseInt(part);
            }
            return seconds;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getStreamURL() {
        return streamURL;
    }

    public void setFinalUrl(String finalUrl) {
        this.finalUrl = finalUrl;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }
}
