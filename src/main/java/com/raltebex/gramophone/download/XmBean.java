/*
 * Serializable holder for a songs response: a state value plus a Data object wrapping a list of
 * songs, each carrying ids, names, logos, lyric and listen file as public fields.
 */
package com.raltebex.gramophone.download;

import java.io.Serializable;
import java.util.List;

public class XmBean implements Serializable {

    public int state;
    public Data data;

    public static class Data implements Serializable {
        public List<Song> songs;
    }

    public static class Song implements Serializable {
        public String song_id;
        public String song_name;
        public long album_id;
        public String album_name;
        public String album_logo;
        public long artist_id;
        public String artist_name;
        public String artist_logo;
        public String lyric;
        public String listen_file;
    }
}
