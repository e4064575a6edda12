/*
 * Checked exception for proxy cache failures; every constructor delegates to CacheException, so
 * messages gain the same version suffix and handlers catching CacheException also catch this.
 */
package app.cache.proxy;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Error raised by the proxy cache.
 */
@ModuleAnnotation("6e544a2eeb5249b14d70aec6023b4a51-jetified-gsyvideoplayer-androidvideocache-6.0.3-runtime")
public class ProxyCacheException extends CacheException {

    public ProxyCacheException(String message) {
        super(message);
    }

    public ProxyCacheException(String message, Throwable cause) {
        super(message, cause);
    }

    public ProxyCacheException(Throwable cause) {
        super(cause);
    }
}
