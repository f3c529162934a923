package com.raltebex.gramophone.ads;

import java.io.Serializable;

/**
 * Remote app config, filled by name from config.json. Absent values stay null or false.
 */
public class AppConfig implements Serializable {
    private String keywordFilter;
    private String jamendoID;
    private String updateTitle;
    private String updateMessage;
    private String updateLink;
    private boolean forceUpdate;

    public String getKeywordFilter() {
        return keywordFilter;
    }

    public String getJamendoID() {
        return jamendoID;
    }

    public String getUpdateTitle() {
        return updateTitle;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public String getUpdateLink() {
        return updateLink;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
