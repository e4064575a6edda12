package com.alberio.muf.cleanup;

import android.text.TextUtils;

import com.alberio.muf.auth.MufEngine;
import com.alberio.muf.log.MufLogger;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.utils.Utils;

import java.io.File;
import java.util.List;

@ModuleAnnotation("jetified-MUF.jar")
public class FileCleaner {
    private static final int RETRY_COUNT = 3;
    private int updateCount = 0;
    private List<String> paths;
    private final Object lock = new Object();


    public FileCleaner() {
        try {
            paths = Utils.requireNonNull(MufEngine.getUserData())
                    .getDeleteList();
        } catch (Exception e) {
            MufLogger.errorStackTrace(e);
        }
    }

    private void delete() {
        synchronized (lock) {
            for (int i = 0; i < paths.size(); i++) {
                String path = paths.get(i);
                if (TextUtils.isEmpty(path)) {
                    paths.remove(path);
                    i--;
                    continue;
                }
                File file = new File(path);
                // 多次尝试删除
                for (int j = 0; j < RETRY_COUNT; j++) {
                    if (file.exists()) {
                        if (file.delete()) {
                            MufLogger.logDebug("deleted log success:" + path);
                        } else {
                            MufLogger.logWarning("deleted log failure:");
                        }
                    }
                }
                paths.remove(path);
                i--;
            }
            try {
                Utils.requireNonNull(MufEngine.getUserData())
                        .setDeleteList(paths);
            } catch (Exception e) {
                MufLogger.errorStackTrace(e);
            }
        }
    }

    /**
     * 添加待删除的文件路径
     */
    public void addPath(String path) {
        synchronized (lock) {
            paths.add(path);
            try {
                Utils.requireNonNull(MufEngine.getUserData())
                        .setDeleteList(paths);
            } catch (Exception e) {
                MufLogger.errorStackTrace(e);
            }
        }
    }

    public synchronized void update() {
        if (++updateCount % 10 != 0) {
            return;
        }
        //遍历删除
        delete();
    }
}
