package util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.veldazo.library.base.BaseApplication;

/** File places of the news app. */
public class FileUtils {
    /** The app's cache folder. */
    public static String getCacheDir() {
        return BaseApplication.getInstance().getCacheDir().getAbsolutePath();
    }

    /** The file path behind a file:// or content:// uri, or a plain path given as uri. */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            }
            return null;
        }
        return uri.getPath();
    }
}
