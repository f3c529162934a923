/*
 * Stand-in for NewPipe Extractor (its sites cannot be reached here): a catalogue of streams that
 * the caller fills, standing for the site, under the library's names.
 */
package org.schabi.newpipe.extractor;

public final class ServiceList {
    /**
     * Plain instances with no service id, unlike the library's site-specific services.
     */
    public static final StreamingService YouTube = new StreamingService();
    public static final StreamingService SoundCloud = new StreamingService();

    private ServiceList() {
    }
}
