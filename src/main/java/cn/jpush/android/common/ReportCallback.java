package cn.jpush.android.common;

/** Work handed to ReportExecutor. */
public abstract class ReportCallback {
    public abstract void onExecute();
}
