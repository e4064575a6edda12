/*
 * Holds the constants and the mutable cache directory that CacheCleaner reads when it builds,
 * measures and trims the share cache.
 */
package com.umeng.socialize.cache;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("share-core")
public class CacheConfig {
    
    //最小空闲空间
    public static final int MIN_FREE_MB = 40;
    public static final String CACHE_DIR_NAME = "umeng_cache";
    public static final String CACHE_PATH = "/umeng_cache/";
    /**
     * Scaled by 1024 in trimCache to 3145728 before it is compared with summed file lengths.
     */
    public static float MAX_CACHE_SIZE = 3 * 1024;
    
    /**
     * Overwritten by CacheCleaner.initCacheDir.
     */
    public static String cacheDir = "/mnt/sdcard/";
    public static final int BYTES_PER_MB = 1024 * 1024;
    public static final int ZERO = 0;
    
  
}
