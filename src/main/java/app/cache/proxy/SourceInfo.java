/*
 * Immutable holder pairing a URL with its length and MIME type; the public final fields are set
 * once in the constructor.
 */
package app.cache.proxy;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Meta info about url: length and mime
 */
@ModuleAnnotation("6e544a2eeb5249b14d70aec6023b4a51-jetified-gsyvideoplayer-androidvideocache-6.0.3-runtime")
public class SourceInfo {

    public final String url;
    public final long length;
    public final String mime;

    public SourceInfo(String url, long length, String mime) {
        this.url = url;
        this.length = length;
        this.mime = mime;
    }

    /**
     * Renders all three fields, wrapping the two strings in single quotes.
     */
    @Override
    public String toString() {
        return "SourceInfo{" +
                "url='" + url + '\'' +
                ", length=" + length +
                ", mime='" + mime + '\'' +
                '}';
    }
}
