/*
 * Stand-in for NewPipe Extractor (its sites cannot be reached here): a catalogue of streams that
 * the caller fills, standing for the site, under the library's names.
 */
package org.schabi.newpipe.extractor;

import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandlerFactory;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StreamingService {
    private final Map<String, StreamInfoItem> items = new LinkedHashMap<>();
    private final Map<String, List<AudioStream>> audioStreams = new LinkedHashMap<>();

    public SearchQueryHandlerFactory getSearchQHFactory() {
        return new SearchQueryHandlerFactory();
    }

    /**
     * Stand-in only: publishes a stream with its audio streams on this service.
     */
    public synchronized void addStream(StreamInfoItem item, List<AudioStream> streams) {
        items.put(item.getUrl(), item);
        audioStreams.put(item.getUrl(), new ArrayList<>(streams));
    }

    /**
     * Stand-in only: removes every published stream.
     */
    public synchronized void clearStreams() {
        items.clear();
        audioStreams.clear();
    }

    /**
     * Matches a case-folded substring of the name or uploader, in publishing order, so an empty
     * query matches every stream. The library asks the site instead.
     */
    public synchronized List<InfoItem> search(String query) {
        String needle = query.toLowerCase();
        List<InfoItem> found = new ArrayList<>();
        for (StreamInfoItem item : items.values()) {
            if (item.getName().toLowerCase().contains(needle)
                    || (item.getUploaderName() != null && item.getUploaderName().toLowerCase().contains(needle))) {
                found.add(item);
            }
        }
        return found;
    }

    public synchronized List<AudioStream> getAudioStreams(String url) {
        List<AudioStream> streams = audioStreams.get(url);
        return streams == null ? null : new ArrayList<>(streams);
    }
}
