package com.raltebex.gramophone.model.jamendo;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the Jamendo tracks API: a header with a status code and the matching tracks.
 */
public class ResultBean implements Serializable {
    public HeadersBean headers;
    public List<ResultsBean> results;

    public static class HeadersBean implements Serializable {
        private int code;

        public int getCode() {
            return code;
        }
    }

    public static class ResultsBean implements Serializable {
        public int id;
        public String name;
        public String artist_name;
        public int duration;
        public String audio;
        public String audiodownload;
        public String image;
    }
}
