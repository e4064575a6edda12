/*
 * Picks the share cache directory, using external storage when its path is non-empty and the data
 * directory otherwise, creates it if missing and trims it. Trimming sums the lengths of the
 * top-level entries. If that sum exceeds the configured maximum, or external free space is below
 * the minimum, the entries are sorted oldest first and deleted.
 */
package com.umeng.socialize.cache;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.umeng.socialize.utils.SLog;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

@ModuleAnnotation("share-core")
public class CacheCleaner {

    public static void initCacheDir() {
        boolean hasSDCard = Environment.getExternalStorageDirectory() != null
                && !TextUtils.isEmpty(Environment.getExternalStorageDirectory()
                .getPath());
        if (hasSDCard) {
            CacheConfig.cacheDir = Environment.getExternalStorageDirectory()
                    .getPath() + File.separator + CacheConfig.CACHE_DIR_NAME
                    + File.separator;
        } else {
            CacheConfig.cacheDir = Environment.getDataDirectory()
                    .getPath() + File.separator + CacheConfig.CACHE_DIR_NAME
                    + File.separator;
        }

        File file = new File(CacheConfig.cacheDir);
        if (!file.exists()) {
            // mkdir creates only the last path component. If the directory still does not exist,
            // listFiles returns null and trimCache returns without doing anything.
            file.mkdir();
        }

        try {
            CacheCleaner.trimCache(CacheConfig.cacheDir);
        } catch (Exception e) {
            SLog.error(e);
        }

    }

    /**
     * Recomputes the directory, so a later change in storage availability is picked up on the next
     * refresh.
     */
    public static void refresh() {
        CacheCleaner.initCacheDir();
    }

    private static int getAvailableSpaceMb() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
                .getPath());
        // Free space is always measured on external storage, even when the cache lives under the
        // data directory. For example, 10240 free blocks of 4096 bytes give 41943040 / 1048576 =
        // 40 MB, which is not below MIN_FREE_MB.
        return (int) ((double) stat.getAvailableBlocks()
                * (double) stat.getBlockSize() / CacheConfig.BYTES_PER_MB);
    }

    private static void trimCache(String path) {
        File directory = new File(path);
        File[] files = directory.listFiles();
        if (files == null || files.length == 0) {
            return;
        }

        // An int accumulator; the compound += narrows each long file length without an error.
        int dirSize = 0;
        for (int i = 0; i < files.length; i++) {
            dirSize += files[i].length();
        }

        // With MAX_CACHE_SIZE at 3072, the threshold is 3072 * 1024 = 3145728, compared against
        // the summed byte lengths.
        if (dirSize > CacheConfig.MAX_CACHE_SIZE * 1024
                || CacheConfig.MIN_FREE_MB > getAvailableSpaceMb()) {
            // removeFactor equals the file count, so every listed entry is deleted once trimming
            // triggers; the sort only fixes the order.
            int removeFactor = files.length;
            Arrays.sort(files, new FileAgeComparator());
            for (int i = 0; i < removeFactor; i++) {
                files[i].delete();
            }
        }
    }

    @ModuleAnnotation("share-core")
    private static class FileAgeComparator implements Comparator<File> {
        @Override
        public int compare(File f1, File f2) {
            if (f1.lastModified() > f2.lastModified()) {
                return 1;
            } else if (f1.lastModified() == f2.lastModified()) {
                return 0;
            } else {
                return -1;
            }
        }
    }

}
