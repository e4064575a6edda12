/*
 * Checks whether the app runs inside a known app-cloning or virtual-space container by matching a
 * fixed list of package names. One check looks for a listed name inside the app's private files
 * directory path. The other scans the memory map of the current process line by line. A lazily
 * created singleton holds the list, and both checks stop at the first match.
 */
package app.guard;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class CloneAppDetector {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully constructed object to
     * other threads.
     */
    public static volatile CloneAppDetector instance;
    /**
     * Names are matched as plain substrings, so each one also matches any longer path or line that
     * contains it.
     */
    public String[] clonePackages = {
            "com.bly.dkplat", "com.lbe.parallel", "com.excelliance.dualaid",
            "com.lody.virtual", "io.va.exposed", "io.xudwoftencentmm", "com.xzj.multiapps",
            "com.qyqd", "com.deniu.multi", "com.rinzz.avataryouzi", "com.qihoo.magic",
            "com.jiubang.commerce.gomultiple", "com.dual.dualgenius", "com.vmos.pro",
            "com.ludashi.dualspace", "com.godinsec.godinsec_private_space", "com.pomelo.doublebox",
            "com.trendmicro.tmas", "com.polestar.super.clone", "com.applisto.appcloner",
            "com.jz.xspace", "cn.chuci.and.wkfenshen", "info.red.virtual", "info.xiangyin.virtual",
            "com.droi.adocker.pro", "do.multiple.cloner", "com.excean.maid", "com.by.chaos",
            "com.wangniu.locklock", "com.zhushou.weichat", "com.hanyuejian.multrun",
            "club.vxv.virtual.wechat10", "com.boly.opentreasure", "com.jtjsb.weishangdkxh",
            "com.ssapk.smartapp", "com.leaves.mulopen"
    };

    public static CloneAppDetector getInstance() {
        if (instance == null) {
            synchronized (CloneAppDetector.class) {
                if (instance == null) {
                    instance = new CloneAppDetector();
                }
            }
        }
        return instance;
    }

    public String findClonePackage(Context context) {
        String path = context.getFilesDir().getPath();
        // Returns the first listed name found in the files path, or null when none matches; a path
        // containing com.lbe.parallel returns that name.
        for (String clonePackage : clonePackages) {
            if (path != null && path.contains(clonePackage)) {
                return clonePackage;
            }
        }
        return null;
    }

    public boolean isInCloneEnvironment() {
        BufferedReader bufferedReader = null;
        boolean found = false;
        try {
            // The process's own map file lists every file mapped into it, so libraries loaded from
            // a container's package show up here.
            bufferedReader = new BufferedReader(new FileReader("/proc/self/maps"));
            scan:
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                for (String clonePackage : this.clonePackages) {
                    if (readLine.contains(clonePackage)) {
                        found = true;
                        break scan;
                    }
                }
            }
        } catch (Exception ignored) {
            // If opening the file failed there is nothing to close, so the result is false. An
            // exception during the scan falls through to the close below and returns whatever was
            // found so far.
            if (bufferedReader == null) {
                return false;
            }
        } catch (Throwable th) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ignored) {
                }
            }
            // Errors are rethrown only after the reader has been closed.
            throw th;
        }
        try {
            bufferedReader.close();
        } catch (IOException ignored) {
        }
        return found;
    }
}
