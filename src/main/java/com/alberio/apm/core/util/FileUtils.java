/*
 * Resolves storage locations and does basic file work. It picks cache and files directories with
 * an internal fallback, creates a named directory under the external storage root, deletes file
 * trees, writes part of a byte array to a file and gzip-compresses bytes in memory. External
 * storage counts as usable when its state is "mounted" or when it is not removable. Errors are
 * printed or logged rather than thrown, so callers see a failure only as a null return or a
 * missing file.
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
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 提供文件读写功能
 */

@ModuleAnnotation("")
public final class FileUtils {

    private static final String TAG = "FileUtils";

    /**
     * The do/while(true) loop runs at most once and serves only as a block to break out of. Each
     * failure sets errorMsg and falls through to one log call and a null return.
     */
    private static File createExternalDir(String dirName) {
        String errorMsg = null;
        do {
            boolean available = ("mounted".equals(Environment.getExternalStorageState())) ||
                    (!(Environment.isExternalStorageRemovable()));

            if (!available) {
                errorMsg = "the external storage not available";
                break;
            }

            File tempDir = new File(Environment.getExternalStorageDirectory(), dirName);
            boolean exist = tempDir.exists();
            // An existing plain file with the same name is not replaced; the method gives up and
            // returns null.
            if (exist) {
                if (tempDir.isDirectory()) {
                    return tempDir;
                }

                errorMsg = "the dirName : " + dirName + "has already exit,  can't use this name";
                break;
            }

            // mkdir creates only the last path element, so a dirName whose parent folders are
            // missing fails here.
            if (tempDir.mkdir()) {
                return tempDir;
            } else {
                errorMsg = "the dirName : " + dirName + " create failure";
                break;
            }
        } while (true);

        ApmLog.e(TAG, errorMsg);

        return null;
    }

    /**
     * 获取缓存目录
     *
     * @return external cache dir path, or Context.getCacheDir() path as fallback
     */
    public static String getCacheDirPath(Context context) {

        if (context == null) {
            return null;
        }

        String cachePath = null;
        if ("mounted".equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {

            // getExternalCacheDir can still return null, in which case the internal cache
            // directory below is used.
            File dir = context.getExternalCacheDir();

            if (dir != null) {
                cachePath = dir.getPath();
            }
        }

        if (cachePath == null) {
            cachePath = context.getCacheDir().getPath();
        }

        return cachePath;
    }

    /**
     * Deletion is depth-first, with children removed before their directory, because File.delete
     * removes a directory only when it is empty. The boolean results of delete are ignored, so a
     * partial failure leaves files behind silently.
     */
    public static void deleteRecursively(File fileOrDirectory) {

        if (fileOrDirectory == null || !(fileOrDirectory.exists())) {
            return;
        }

        if (!fileOrDirectory.isDirectory()) {
            fileOrDirectory.delete();
        }

        // listFiles returns null for something that is not a directory, and that null routes to
        // the single delete call below.
        File[] files = fileOrDirectory.listFiles();

        if (files == null || files.length == 0) {
            fileOrDirectory.delete();
        } else {
            for (File child : files) {
                if (child.isDirectory()) {
                    deleteRecursively(child);
                } else {
                    child.delete();
                }
            }

            fileOrDirectory.delete();
        }
    }

    /**
     * Overwrites rather than appends, because the second constructor argument is false, and writes
     * only the first len bytes of content, so len must be between 0 and content.length.
     */
    public static void writeBytesToFile(byte[] content, int len, String filePath) {

        FileOutputStream outputStream = null;

        try {
            outputStream = new FileOutputStream(filePath, false);
            outputStream.write(content, 0, len);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    // flush and close run in finally, so the stream is released even when the
                    // write threw.
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static byte[] gzipCompress(byte[] bytes) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        OutputStream out = null;

        try {
            // Only closing the GZIPOutputStream finishes and writes the gzip trailer. baos is read
            // after the finally block so that the trailer is already included.
            out = new GZIPOutputStream(baos);
            out.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != out){
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // If writing fails partway, the returned bytes may be an incomplete gzip stream rather
        // than an exception.
        return baos.toByteArray();
    }

    /**
     * 获取文件存储目录
     *
     * @return external files dir path, or getApplicationInfo().dataDir as fallback
     */
    private static String getFilesDirPath(Context context) {
        if (context == null) {
            return null;
        }

        String filesPath = null;

        if ("mounted".equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {

            File dir = context.getExternalFilesDir(null);

            if (dir != null) {
                filesPath = dir.getPath();
            }
        }

        if (filesPath == null) {
            // The fallback is the application's data directory from ApplicationInfo, not a path
            // returned by getFilesDir().
            filesPath = context.getApplicationInfo().dataDir;
        }
        return filesPath;
    }
}
