/*
 * Stand-in for NewPipe Extractor (its sites cannot be reached here): a catalogue of streams that
 * the caller fills, standing for the site, under the library's names.
 */
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;

import java.util.List;

public class StreamInfo {
    private final List<AudioStream> audioStreams;

    private StreamInfo(List<AudioStream> audioStreams) {
        this.audioStreams = audioStreams;
    }

    /**
     * Looks up a published stream by its URL; an unknown URL cannot be extracted.
     */
    public static StreamInfo getInfo(StreamingService service, String url) throws ExtractionException {
        List<AudioStream> streams = service.getAudioStreams(url);
        // Only an unpublished URL fails here; the library fetches the page and can fail in more
        // ways.
        if (streams == null) {
            throw new ExtractionException("Could not extract " + url);
        }
        return new StreamInfo(streams);
    }

    public List<AudioStream> getAudioStreams() {
        return audioStreams;
    }
}
