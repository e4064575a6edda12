/*
 * Empty final implementation of HlsExtractor, used as the shared default instance.
 */
package media.hls;

public final class HlsExtractorImpl implements HlsExtractor {
}
