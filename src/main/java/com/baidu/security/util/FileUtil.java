package com.baidu.security.util;

import android.content.Context;

import com.baidu.security.engine.config.EngineConstants;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class FileUtil {
    /** Unpacks the zip's files into the SDK dir; returns them in archive order (empty when not a zip). */
    public static List<File> unzip(Context context, File zip) {
        List<File> files = new ArrayList<>();
        File dir = context.getDir(EngineConstants.sdkDirName, Context.MODE_PRIVATE);
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dir, new File(entry.getName()).getName());
                if (entry.isDirectory() || entry.getName().contains("..")) continue;
                try (InputStream in = zipFile.getInputStream(entry); FileOutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
                }
                files.add(out);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
        return files;
    }
}
