/*
 * Stand-in for NewPipe Extractor (its sites cannot be reached here): a catalogue of streams that
 * the caller fills, standing for the site, under the library's names.
 */
package org.schabi.newpipe.extractor.exceptions;

public class ExtractionException extends Exception {
    /**
     * Only the message form; the library also wraps causes.
     */
    public ExtractionException(String message) {
        super(message);
    }
}
