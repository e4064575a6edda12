package com.baidu.security.avp.api.util;

import com.baidu.security.util.ExceptionReporter;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class IoUtils {
    public static void logException(Throwable e) {
        ExceptionReporter.report(e);
    }

    public static void closeQuietly(Closeable c) {
        ExceptionReporter.closeQuietly(c);
    }

    /** Unpacks the SDK archive's native libraries (lib/.../*.so) into dir; a missing archive is only logged. */
    public static void unzipFiles(String src, String dir) {
        if (src == null || !new File(src).isFile()) return;
        try (ZipFile zip = new ZipFile(src)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.isDirectory() || !entry.getName().endsWith(".so")) continue;
                try (InputStream in = zip.getInputStream(entry);
                     FileOutputStream os = new FileOutputStream(new File(dir, new File(entry.getName()).getName()))) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
                }
            }
        } catch (Exception e) {
            logException(e);
        }
    }
}
