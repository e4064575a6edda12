package app.guard;

import android.content.Context;

import com.baidu.security.avp.api.AvpScanEngineFactory;
import com.baidu.security.avp.api.IAvpScanEngine;
import com.baidu.security.avp.api.IAvpScanEngineFactoryListener;
import com.baidu.security.avp.api.IAvpScanEngineListener;
import com.baidu.security.avp.api.model.AvpScanResult;
import com.bridalix.security.bean.BaseInfoAPP;
import com.bridalix.security.utils.Tool;
import com.ixnetec.sdk.Tracker;
import com.ixnetec.sdk.WxgzHellper;

import java.util.ArrayList;
import java.util.List;

/**
 * The virus scan of the installed apps (AppScanTask) on the com/baidu AVP engine; the apps it
 * rates dangerous (level 2 and up, as IJMApkScanEngine) go to the server through Tracker.uploadVirus.
 */
public final class VirusScanner implements IAvpScanEngineFactoryListener, IAvpScanEngineListener {
    public static volatile VirusScanner instance;
    public volatile IAvpScanEngine engine;
    public Context context;
    public long lastScanTime;

    public VirusScanner() {
        Context app = WxgzHellper.getInstance().getContext();
        if (app != null) {
            AvpScanEngineFactory.createAVPScanEngine(app, null, this);
        }
    }

    @Override
    public void onAvpSdkLoadingStart() {
    }

    @Override
    public void onAvpSdkLoadingSuccess(IAvpScanEngine engine) {
        engine.init(WxgzHellper.getInstance().getContext(), null, null);
        this.engine = engine;
    }

    @Override
    public void onAvpSdkLoadingFail() {
    }

    @Override
    public void onAvpStart() {
    }

    @Override
    public void onAvpProgress(int totalSize, int completeIndex, AvpScanResult result) {
    }

    @Override
    public void onAvpFinish(List<AvpScanResult> results) {
        List<BaseInfoAPP> dangerous = new ArrayList<>();
        for (AvpScanResult result : results) {
            if (result.getLevel() >= 2) {
                BaseInfoAPP app = new BaseInfoAPP();
                app.appPath = result.getPath();
                app.packageName = Tool.getPackagesNameByPath(context, app.appPath);
                app.appName = Tool.getProgramNameByPath(context, app.appPath);
                app.appLevel = result.getLevel();
                app.isDanger = true;
                dangerous.add(app);
            }
        }
        Tracker.uploadVirus(dangerous);
    }

    @Override
    public void onAvpEnd() {
    }

    @Override
    public void onAvpCancel() {
    }
}
