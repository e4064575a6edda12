package app.guard;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import java.util.ArrayList;
import java.util.Objects;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class AppScanTask extends AbsTask<String> {

    public final VirusScanner scanner;

    public AppScanTask(VirusScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public String doBackground() {
        if (scanner.engine == null) {
            Objects.toString(scanner.engine);
        } else {
            Context context = scanner.context;
            ArrayList<String> apkPaths = new ArrayList<>();
            try {
                for (PackageInfo pkg : context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES)) {
                    ApplicationInfo appInfo = pkg.applicationInfo;
                    // Only non-system apps
                    if ((appInfo.flags & 1) == 0) {
                        apkPaths.add(appInfo.sourceDir);
                    }
                }
            } catch (Exception ignored) {
            }
            scanner.engine.startScan(apkPaths, scanner);
        }
        return null;
    }

    @Override
    public void onError(Throwable ex, boolean cancelled) {
    }

    @Override
    public void onSuccess(String result) {
    }
}
