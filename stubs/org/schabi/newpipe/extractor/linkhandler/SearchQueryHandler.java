/*
 * Stand-in for NewPipe Extractor (its sites cannot be reached here): a catalogue of streams that
 * the caller fills, standing for the site, under the library's names.
 */
package org.schabi.newpipe.extractor.linkhandler;

public class SearchQueryHandler {
    private final String searchString;

    /**
     * Keeps only the query; the library's handler also carries a URL and filters.
     */
    public SearchQueryHandler(String searchString) {
        this.searchString = searchString;
    }

    public String getSearchString() {
        return searchString;
    }
}
