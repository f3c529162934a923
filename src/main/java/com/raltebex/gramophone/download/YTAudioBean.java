package com.raltebex.gramophone.download;

import java.io.Serializable;

/**
 * One audio stream of a result, offered as a quality option.
 */
public class YTAudioBean implements Serializable {
    public String url;
}
