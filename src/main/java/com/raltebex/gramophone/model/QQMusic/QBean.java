package com.raltebex.gramophone.model.QQMusic;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the QQ Music search: a status code and the matching songs.
 */
public class QBean implements Serializable {
    public int code;
    public Data data;

    public static class Data implements Serializable {
        public SongBean song;
    }

    public static class SongBean implements Serializable {
        public List<ListBean> list;
    }

    public static class ListBean implements Serializable {
        public int songid;
        public String songmid;
        public String songname;
        public String albumname;
        public String albummid;
        public List singer;

        public String getImage() {
            return "https://y.gtimg.cn/music/photo_new/T002R300x300M000" + albummid + ".jpg";
        }

        public String download1() {
            return "http://ws.stream.qqmusic.qq.com/C400" + songmid + ".m4a";
        }

        public String download2() {
            return "http://ws.stream.qqmusic.qq.com/M500" + songmid + ".mp3";
        }

        public String download3() {
            return "http://ws.stream.qqmusic.qq.com/M800" + songmid + ".mp3";
        }
    }

    public static class Singer implements Serializable {
        public String name;
    }
}
