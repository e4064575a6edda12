/*
 * A shared thread pool for background tasks, created lazily on the first getInstance call. Its
 * maximum size is the larger of 4 and the CPU count read from sysfs.
 */
package com.baidu.security.net;

import com.baidu.security.config.SecurityConstants;
import com.baidu.security.util.DebugLog;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.FileFilter;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class TaskExecutor {

    private ThreadPoolExecutor executor;

    public final static String logTag = SecurityConstants.logTag;

    public static volatile TaskExecutor instance = null;

    private TaskExecutor() {
        int corePoolSize = 2;
        // For example, eight cpuN entries give a maximum of 8, and a failed count gives 2 and so a
        // maximum of 4. The queue is unbounded, so ThreadPoolExecutor never adds threads above the
        // two core ones, and extra tasks wait in the queue.
        int maxPoolSize = countCpus() >= 4 ? countCpus() : 4;
        // The idle timeout applies only to threads above the core size.
        long keepAliveTime = 10;
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    private int countCpus() {
        try {
            //Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            //Filter to only list the devices we care about
            File[] files = dir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    //Check if filename is "cpu", followed by a single digit number
                    if(Pattern.matches("cpu[0-9]", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            });
            //Return the number of cores (virtual CPU devices)
            DebugLog.debug(logTag, "CPU Count: " + files.length);
            // If the directory cannot be listed, listFiles returns null, and the resulting
            // exception falls through to the catch block.
            return files.length;
        } catch(Exception e) {
            //Print exception
            DebugLog.debug(logTag, "CPU Count: Failed.");
            e.printStackTrace();
            return 2;
        }
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

}
