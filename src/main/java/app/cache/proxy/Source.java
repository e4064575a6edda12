package app.cache.proxy;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Source of data that can be positioned and read.
 */
@ModuleAnnotation("6e544a2eeb5249b14d70aec6023b4a51-jetified-gsyvideoplayer-androidvideocache-6.0.3-runtime")
public interface Source {

    void seek(long position) throws CacheException;

    int read(byte[] buffer) throws CacheException;

    long length() throws CacheException;

    void close() throws CacheException;
}
