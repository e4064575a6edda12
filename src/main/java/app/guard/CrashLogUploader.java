package app.guard;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.TaskControllerImpl;

import java.io.File;
import java.util.Arrays;

/**
 * 1.扫描crash目录下的崩溃文件
 * 2.上传崩溃日志后删除本地文件
 */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class CrashLogUploader implements Runnable {
    public CrashLogUploader(ConfigManager.ConfigSource configSource) {

    }
    @Override
    public void run() {
        if(WxgzHellper.getInstance().isUseLocalData()) {
            TaskControllerImpl.getInstance().start(new StartupTask());
        }
        TaskControllerImpl.getInstance().run(new Runnable() {
            @Override
            public void run() {
                String[] filters = new String[]{"java.xcrash", ".native.xcrash", ".anr.xcrash"};
                File[] files;
                if (ScanConfig.version == null) {
                    files = new File[0];
                } else {
                    File file1 = new File(ScanConfig.version);
                    if (!file1.exists() || !file1.isDirectory()) {
                        files = new File[0];
                    } else {
                        files = file1.listFiles(new TombstoneFilter(filters));
                        if (files == null) {
                            files = new File[0];
                        } else {
                            Arrays.sort(files, new FileNameComparator());
                        }
                    }
                }
                for (File file : files) {
                    WxgzHellper.getInstance().sendThenDeleteCrashLog(file.getAbsolutePath(), null);
                }
            }
        });
    }

}
