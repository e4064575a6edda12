package app.guard;

import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.Tracker;
import com.ixnetec.sdk.WxgzHellper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class FileMonitor {
    public List<FileEventObserver> observers;
    public List<String> watchPaths = new ArrayList<>();
    public int eventMask;
    public String rootPath;
    public final List<MonitorFile> monitorFiles = new CopyOnWriteArrayList<>();
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 3057:
                    List<MonitorFile> temp = new ArrayList<>(monitorFiles);
                    monitorFiles.clear();
                    if (!WxgzHellper.checkEvent("/publicLog/resourceFile"))
                        return;
                    if (!(temp.size() == 0)){
                        Tracker.uploadMonitorFileList(temp);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    public FileMonitor(List<String> watchPaths, int eventMask, String rootPath) {
        this.eventMask = eventMask;
        this.watchPaths = new ArrayList<>(watchPaths);
        this.rootPath = rootPath;
    }

    @ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
    public class FileEventObserver extends FileObserver {
        public String basePath;

        public FileEventObserver(String path, int mask) {
            super(path, mask);
            this.basePath = path;
        }

        @Override
        public void onEvent(int event, String path) {
            String fullPath;
            if (path == null) {
                fullPath = basePath;
            } else {
                fullPath = basePath + File.separator + path;
            }
            // 0x40000000 为 inotify 的 IN_ISDIR 标志
            boolean isDir = (event & 0x40000000) != 0;
            int type;
            switch (event) {
                case FileObserver.MODIFY:
                    type = 3;
                    break;
                case FileObserver.CREATE:
                    type = 1;
                    break;
                case FileObserver.DELETE:
                    type = 2;
                    break;
                case 0x8000: // inotify 的 IN_IGNORED：监听对象已被移除
                    fullPath = basePath;
                    type = 2;
                    break;
                default:
                    type = 0;
                    break;
            }

            MonitorFile monitorFile = new MonitorFile();
            if (fullPath.startsWith(rootPath)) {
                monitorFile.keyTwo = fullPath.replace(rootPath, "");
            } else {
                monitorFile.keyTwo = fullPath;
            }
            monitorFile.keyOne = new File(fullPath).getName();
            monitorFile.valueFour = String.valueOf(type);
            monitorFile.keyThree = isDir ? "1" : "0";
            monitorFile.valueFive = String.valueOf(System.currentTimeMillis());
            if (!monitorFiles.contains(monitorFile)) {
                monitorFiles.add(monitorFile);
            }
            if (!handler.hasMessages(3057)) {
                handler.sendEmptyMessageDelayed(3057, 2000L);
            }
        }
    }

}
