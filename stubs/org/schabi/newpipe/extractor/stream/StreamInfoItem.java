/*
 * Stand-in for NewPipe Extractor (its sites cannot be reached here): a catalogue of streams that
 * the caller fills, standing for the site, under the library's names.
 */
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.InfoItem;

public class StreamInfoItem extends InfoItem {
    private final String uploaderName;
    private final long duration;
    private final String thumbnailUrl;

    /**
     * All fields come through this constructor; the library's item is filled by setters after
     * construction.
     */
    public StreamInfoItem(String url, String name, String uploaderName, long duration, String thumbnailUrl) {
        super(url, name);
        this.uploaderName = uploaderName;
        this.duration = duration;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    /**
     * The length in seconds.
     */
    public long getDuration() {
        return duration;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
