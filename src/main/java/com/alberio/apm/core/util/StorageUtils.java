/*
 * File-system helpers: choosing cache and files directories that prefer app-specific external
 * storage and fall back to internal storage, creating a directory under the external storage root,
 * deleting a tree, writing a byte buffer to a path and gzip-compressing bytes in memory. Failures
 * are logged or printed and come back as null or are ignored, rather than thrown.
 */
package com.alberio.apm.core.util;

import android.content.Context;
import android.os.Environment;

import com.alberio.apm.core.ApmLog;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class StorageUtils {

    private static File createExternalDir(String dirName) {
        String errmsg;
        // External storage counts as unusable only when it is both not mounted and removable;
        // non-removable storage is used even when not reported as mounted.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
            errmsg = "the external storage not available";
        } else {
            File storageDir = Environment.getExternalStorageDirectory();
            File file = new File(storageDir, dirName);
            // An existing plain file with the same name blocks creation; mkdir creates only the
            // last path element, so the parents of dirName must already exist.
            if (file.exists()) {
                if (file.isDirectory()) {
                    return file;
                }
                errmsg = "the dirName : " + dirName + "has already exit,  can't use this name";
            } else if (file.mkdir()) {
                return file;
            } else {
                errmsg = "the dirName : " + dirName + " create failure";
            }
        }

        ApmLog.e("FileUtils", errmsg);
        return null;
    }

    public static String getCachePath(Context context) {
        if (context == null) {
            return null;
        }

        String cachePath = null;
        // Uses the inverse of createExternalDir's availability test; when external storage fails
        // it or getExternalCacheDir returns null, the internal cache directory is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null) {
                cachePath = externalCacheDir.getPath();
            }
        }

        return cachePath == null ? context.getCacheDir().getPath() : cachePath;
    }

    public static void deleteRecursively(File file) {
        if (file == null) {
            return;
        }

        if (!file.exists()) {
            return;
        }

        if (!file.isDirectory()) {
            file.delete();
        }

        File[] files = file.listFiles();
        if (null == files || files.length == 0) {
            file.delete();
            return;
        }

        // Subdirectories are emptied depth first, so each directory is empty by the time delete is
        // called on it.
        for (File inner : files) {
            if (inner.isDirectory()) {
                deleteRecursively(inner);
            } else {
                inner.delete();
            }
        }

        file.delete();
    }

    public static void writeToFile(byte[] buffer, int size, String filePath) {
        FileOutputStream fos = null;
        try {
            try {
                // Append mode is false, so any existing file is truncated; only the first size
                // bytes of buffer are written.
                fos = new FileOutputStream(filePath, false);
                fos.write(buffer, 0, size);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static byte[] gzip(byte[] data) {
        GZIPOutputStream gzip = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            gzip = new GZIPOutputStream(bos);
            gzip.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (gzip != null) {
                try {
                    // Closing the GZIPOutputStream writes the gzip trailer, which is why bos is
                    // read only after close; if writing fails, whatever bytes were produced are
                    // still returned.
                    gzip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bos.toByteArray();
    }

    private static String getFilesPath(Context context) {
        if (context == null) {
            return null;
        }

        String cachePath = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            File externalFilesDir = context.getExternalFilesDir(null);
            if (externalFilesDir != null) {
                cachePath = externalFilesDir.getPath();
            }
        }

        // The internal fallback is ApplicationInfo.dataDir, the app's data directory itself, not a
        // files subdirectory of it.
        return cachePath == null ? context.getApplicationInfo().dataDir : cachePath;
    }
}
