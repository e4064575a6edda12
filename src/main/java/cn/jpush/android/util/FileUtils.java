package cn.jpush.android.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class FileUtils {
    /** A file of the SDK's own folder in the app's files dir. */
    public static File getFile(Context context, String name) {
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "jpush");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    public static void writeString(String path, String content) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        try {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } finally {
            IOUtils.close(out);
        }
    }
}
