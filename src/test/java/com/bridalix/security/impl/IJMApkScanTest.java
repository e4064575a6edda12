package com.bridalix.security.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.baidu.security.config.AppContextHolder;
import com.bridalix.security.api.IJMApkScan;
import com.bridalix.security.api.ScanningListener;
import com.bridalix.security.bean.BaseInfoAPP;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The scan as its API type offers it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IJMApkScanTest {

    @Test
    public void scanOfOneFileThroughTheApiType() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.init(context); // offline: no update or cloud report in the background
        for (Context c : new Context[]{context, AppContextHolder.getContext()}) {
            shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        File file = new File(context.getCacheDir(), "one.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("hello".getBytes());
        }
        IJMApkScan scan = new IJMApkScanEngine(context);
        final List<BaseInfoAPP> finished = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        scan.startApkScanning(new ScanningListener() {
            @Override public void scanningProcess(int currentItem, int totalSize, BaseInfoAPP baseInfo) { }
            @Override public void scanningSuccess(List<BaseInfoAPP> apkInfos) {
                finished.addAll(apkInfos);
                done.countDown();
            }
            @Override public void scanningFoundDangerApp(List<BaseInfoAPP> apkInfos) { }
        }, file.getAbsolutePath());
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals(1, finished.size());
        assertEquals(file.getAbsolutePath(), finished.get(0).appPath);
    }
}
