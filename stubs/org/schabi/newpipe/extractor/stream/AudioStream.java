/*
 * Stand-in for NewPipe Extractor (its sites cannot be reached here): a catalogue of streams that
 * the caller fills, standing for the site, under the library's names.
 */
package org.schabi.newpipe.extractor.stream;

public class AudioStream {
    private final String url;

    /**
     * Only a URL; the library's stream also carries format and bitrate.
     */
    public AudioStream(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
