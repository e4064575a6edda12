package com.umeng.socialize.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheCleanerTest {

    @Test
    public void initCacheDirMakesTheFolderAndTrimsOldFiles() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), CacheConfig.CACHE_DIR_NAME);
        assertTrue(dir.mkdirs() || dir.isDirectory());
        File cached = new File(dir, "share.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[]{1, 2, 3});
        }

        CacheCleaner.initCacheDir();

        assertEquals(dir.getPath() + File.separator, CacheConfig.cacheDir);
        assertTrue(dir.isDirectory());
        assertFalse(cached.exists());
    }

    @Test
    public void smallCacheIsKeptWhileTheCardHasRoom() throws Exception {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 200_000, 100_000, 100_000);
        File dir = new File(Environment.getExternalStorageDirectory(), CacheConfig.CACHE_DIR_NAME);
        assertTrue(dir.mkdirs() || dir.isDirectory());
        File cached = new File(dir, "share.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[]{1, 2, 3});
        }

        CacheCleaner.refresh();

        assertTrue(cached.exists());
    }
}
