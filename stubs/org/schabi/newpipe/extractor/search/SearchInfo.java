/*
 * Stand-in for NewPipe Extractor (its sites cannot be reached here): a catalogue of streams that
 * the caller fills, standing for the site, under the library's names.
 */
package org.schabi.newpipe.extractor.search;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandler;

import java.util.List;

public class SearchInfo {
    private final List<InfoItem> relatedItems;

    private SearchInfo(List<InfoItem> relatedItems) {
        this.relatedItems = relatedItems;
    }

    /**
     * Finds the streams whose name or uploader contains the query, ignoring case.
     */
    public static SearchInfo getInfo(StreamingService service, SearchQueryHandler searchQuery) throws ExtractionException {
        if (searchQuery.getSearchString() == null) {
            throw new ExtractionException("No search string");
        }
        // Every match comes in one page, and only a null query fails; the library pages results
        // from the site.
        return new SearchInfo(service.search(searchQuery.getSearchString()));
    }

    public List<InfoItem> getRelatedItems() {
        return relatedItems;
    }
}
