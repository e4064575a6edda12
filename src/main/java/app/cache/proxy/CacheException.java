/*
 * Checked exception base for the cache that appends a fixed version suffix to every message it is
 * given.
 */
package app.cache.proxy;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Base error of the cache; messages carry the library version.
 */
@ModuleAnnotation("6e544a2eeb5249b14d70aec6023b4a51-jetified-gsyvideoplayer-androidvideocache-6.0.3-runtime")
public class CacheException extends Exception {

    public CacheException(String message) {
        super(message + ". Version: 6.0.3");
    }

    public CacheException(String message, Throwable cause) {
        super(message + ". Version: 6.0.3", cause);
    }

    /**
     * With only a cause, the message is a fixed placeholder plus the version suffix, not the
     * cause's own text.
     */
    public CacheException(Throwable cause) {
        super("No explanation error. Version: 6.0.3", cause);
    }
}
