package cn.jpush.android.report;

import android.content.Context;

import cn.jpush.android.common.ReportCallback;
import cn.jpush.android.helper.JCoreHelper;
import cn.jpush.android.log.JLogger;
import cn.jpush.android.util.NamedRunnable;

/** Runs report work off the calling thread; a failing callback is logged, never thrown. */
public final class ReportExecutor {
    public static void execute(Context context, final String tag, final ReportCallback callback) {
        NamedRunnable task = new NamedRunnable() {
            {
                name = "JReport" + tag;
            }

            @Override
            public void runTask() {
                try {
                    callback.onExecute();
                } catch (Throwable e) {
                    JLogger.error("ReportExecutor", "[" + tag + "] report failed, " + e.getMessage());
                }
            }
        };
        JCoreHelper.futureExecutor(context, task);
    }
}
