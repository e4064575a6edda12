package com.bridalix.security.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.baidu.security.avp.api.AvpScanEngineFactory;
import com.baidu.security.config.AppContextHolder;
import com.baidu.security.avp.api.IAvpScanEngine;
import com.baidu.security.avp.api.IAvpScanEngineFactoryListener;
import com.baidu.security.util.PackageHasher;
import com.bridalix.security.api.ScanningListener;
import com.bridalix.security.bean.BaseInfoAPP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IJMApkScanEngineTest {

    @Test
    public void scanReportsEachFileWithResult() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // offline (also for the context the engine kept from an earlier test): no heartbeat,
        // update or cloud report runs in the background
        AppContextHolder.init(context);
        for (Context c : new Context[]{context, AppContextHolder.getContext()}) {
            shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        File apk = new File(context.getCacheDir(), "sample.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{1, 2, 3});
        }
        File plain = new File(context.getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(plain)) {
            out.write("hello".getBytes());
        }

        IJMApkScanEngine ijm = new IJMApkScanEngine(context);
        final IAvpScanEngine[] engine = new IAvpScanEngine[1];
        AvpScanEngineFactory.createAVPScanEngine(context, null, new IAvpScanEngineFactoryListener() {
            @Override public void onAvpSdkLoadingStart() { }
            @Override public void onAvpSdkLoadingSuccess(IAvpScanEngine e) { engine[0] = e; }
            @Override public void onAvpSdkLoadingFail() { }
        });

        final List<String> progressPaths = new ArrayList<>();
        final List<BaseInfoAPP> finished = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        ijm.setScanningListener(new ScanningListener() {
            @Override public void scanningProcess(int currentItem, int totalSize, BaseInfoAPP baseInfo) {
                progressPaths.add(currentItem + "/" + totalSize + " " + baseInfo.appPath);
            }
            @Override public void scanningSuccess(List<BaseInfoAPP> apkInfos) {
                finished.addAll(apkInfos);
                done.countDown();
            }
            @Override public void scanningFoundDangerApp(List<BaseInfoAPP> apkInfos) { }
        });
        engine[0].startScan(Arrays.asList(apk.getAbsolutePath(), plain.getAbsolutePath()), ijm);

        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("0/2 " + apk.getAbsolutePath(), "1/2 " + plain.getAbsolutePath()), progressPaths);
        assertEquals(2, finished.size());
        assertEquals(apk.getAbsolutePath(), finished.get(0).appPath);
        assertEquals(1, finished.get(0).appLevel);
        assertFalse(finished.get(0).isDanger);
        assertEquals(PackageHasher.hashFile(apk), finished.get(0).apkMd5);
        assertEquals(plain.getAbsolutePath(), finished.get(1).appPath);
        assertEquals(1, finished.get(1).appLevel);
    }
}
