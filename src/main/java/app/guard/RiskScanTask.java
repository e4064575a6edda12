/*
 * Runs the SDK's startup detection work once, as a Runnable. It may first pass a host list to
 * NativeTool, then starts the native component with AttackHelper.dataCallBack. After that it hands
 * one task to TaskControllerImpl for each publicLog path that WxgzHellper.checkEvent accepts.
 * Tasks are only started, not awaited, so they run apart from run and from each other. A virus
 * scan is set up last, and only when WxgzHellper reports ACS enabled.
 */
package app.guard;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.bridalix.drisk.NativeTool;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.helper.AttackHelper;
import com.ixnetec.sdk.xutils.common.task.TaskControllerImpl;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 启动SDK时，将开启线程走完App检测工作
 */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class RiskScanTask implements Runnable {

    public RiskScanTask(ConfigSource config) {}


    @Override
    public void run() {
        // Hosts are set before startCSp below, so the native side has received them by the time it
        // is started.
        if(WxgzHellper.checkEvent("/publicLog/domainNameWhite"))
        {
            // 域名白名单监测
            NativeTool.setHosts(PayloadUtils.loadHosts(WxgzHellper.getInstance().getPath()), null, null);
        }


        // A failure in the native start is logged and swallowed, so the tasks below are still
        // scheduled.
        try {
            NativeTool.startCSp(WxgzHellper.getInstance().getContext(), AttackHelper.dataCallBack);
        }catch (Exception e){
            Log.e("RiskScanTask", "NativeTool.startCSp failed", e);
        }

        // Each check below is gated by its own publicLog path: a path that checkEvent rejects just
        // skips that task, and the order here is only the order of submission.
        if(WxgzHellper.checkEvent("/publicLog/information"))
        {
            // 信息举报
            TaskControllerImpl.getInstance().start(new DeviceInfoTask());
        }
        if(WxgzHellper.checkEvent("/publicLog/libc"))
        {
            // c库检查
            TaskControllerImpl.getInstance().start(new LibcCheckTask());
        }
        if(WxgzHellper.checkEvent("/publicLog/multiplexing"))
        {
            // 多重开
            TaskControllerImpl.getInstance().start(new MultiplexTask());
        }
        if(WxgzHellper.checkEvent("/publicLog/autograph"))
        {
            // 签名校验
            TaskControllerImpl.getInstance().start(new SignatureTamperTask());
        }
        if(WxgzHellper.checkEvent("/publicLog/domainName"))
        {
            // 域名数据
            TaskControllerImpl.getInstance().start(new ProxyInfoTask());
        }
        if(WxgzHellper.checkEvent("/publicLog/root"))
        {
            // root监测
            TaskControllerImpl.getInstance().start(new DeviceStateTask());
        }
        if(WxgzHellper.checkEvent("/publicLog/simulator"))
        {
            // 模拟器监测
            TaskControllerImpl.getInstance().start(new SimulatorCheckTask());
        }
        if(WxgzHellper.checkEvent("/publicLog/appfailure"))
        {
            // 崩溃数据
            TaskControllerImpl.getInstance().start(new AppFailureTask());
        }

        List<String> tools = ProxyToolDetector.detectedTools;
        if(WxgzHellper.checkEvent("/publicLog/rootcertificate"))
        {
            // 根证书监测
            TaskControllerImpl.getInstance().start(new RootCertTask());
        }
        boolean running = UrlHolder.running;
        if(WxgzHellper.checkEvent("/publicLog/https"))
        {
            // HTTPS监测
            TaskControllerImpl.getInstance().start(new HttpsHijackCheckTask());
        }
        boolean started = RomCheckState.started;
        // RomCheckState.started is set before the task is submitted, so a later run in the same
        // process skips CertCheckTask.
        if(WxgzHellper.checkEvent("/publicLog/rom") && !RomCheckState.started)
        {
            // ROM 风险
            RomCheckState.started = true;
            TaskControllerImpl.getInstance().start(new CertCheckTask());
        }
        if(WxgzHellper.checkEvent("/publicLog/dns"))
        {
            // DNS监测
            TaskControllerImpl.getInstance().start(new DnsTamperCheckTask());
        }
        if(WxgzHellper.checkEvent("/publicLog/phoneOsLow"))
        {
            // 攻击数据
            TaskControllerImpl.getInstance().start(new AttackInfoTask());
        }
        // 恶意进程检测仅在 SDK_INT < 25 时执行
        if (Build.VERSION.SDK_INT < 25) {
            // On API 25 and above this path is never checked, so ProcessListTask cannot start
            // there even if its event is enabled.
            if(WxgzHellper.checkEvent("/publicLog/maliciousProcess"))
            {
                // 恶意进程
                TaskControllerImpl.getInstance().start(new ProcessListTask());
            }
        }

        if(WxgzHellper.checkEvent("/publicLog/sensitivEspec"))
        {
            // 敏感配置
            TaskControllerImpl.getInstance().start(new SensitiveConfigTask());
        }

        if(WxgzHellper.checkEvent("/publicLog/maliceApp"))
        {
            // 黑名单数据
            TaskControllerImpl.getInstance().start(new InstalledAppsTask());
        }

        if(WxgzHellper.checkEvent("/publicLog/wifiRisk"))
        {
            // wifi关联风险
            TaskControllerImpl.getInstance().start(new WifiRiskTask());
        }

        List<String> apps = MockLocationApps.MOCK_LOCATION_APPS;
        if(WxgzHellper.checkEvent("/publicLog/positionFraud"))
        {
            // 虚拟位置
            TaskControllerImpl.getInstance().start(new VirtualLocationTask());
        }

        // The scanner singleton and AppContextHolder are set up whenever ACS is enabled, even when
        // the appVirus event is off, using the same double-checked locking as
        // LocationTracker.getInstance.
        if(WxgzHellper.getInstance().isAcsEnable()) {
            if (VirusScanner.instance == null) {
                synchronized (VirusScanner.class) {
                    if (VirusScanner.instance == null) {
                        VirusScanner.instance = new VirusScanner();
                    }
                }
            }
            VirusScanner scanner = VirusScanner.instance;
            Context context = WxgzHellper.getInstance().getContext();
            com.baidu.security.config.AppContextHolder.init(context);
            if(WxgzHellper.checkEvent("/publicLog/appVirus"))
            {
                // 病毒数据
                ThreadLocal<SimpleDateFormat> dateFormat = DateFormats.DATE_FORMAT;
                // The scan time and context are written onto the shared scanner before AppScanTask
                // receives it, so the task sees this run's values.
                scanner.lastScanTime = System.currentTimeMillis();
                scanner.context = context;
                TaskControllerImpl.getInstance().start(new AppScanTask(scanner));
            }
        }


    }
}
