/*
 * Instruments the lifecycle of this BaseWXEntryActivity subclass for WsAppMonitor and leaves its
 * behaviour unchanged. Each override calls the Begin hook with this activity and its fully
 * qualified class name, runs the superclass method, then calls the End hook with the activity. The
 * measured interval therefore matches exactly what the superclass does at that lifecycle step.
 */
package com.garveto.news.lankao.wxapi;

import android.os.Bundle;

import com.BaseWXEntryActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("40bdfa28c90b9070ddf45db9eceae7cf-classes")
public class WXEntryActivity extends BaseWXEntryActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        WsAppMonitor.activityOnCreateBegin(this, "com.garveto.news.lankao.wxapi.WXEntryActivity",savedInstanceState);
        super.onCreate(savedInstanceState);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        // Begin precedes the superclass teardown and End follows it, so the monitor sees the whole
        // of onDestroy's work.
        WsAppMonitor.activityOnDestroyBegin(this, "com.garveto.news.lankao.wxapi.WXEntryActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.garveto.news.lankao.wxapi.WXEntryActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.garveto.news.lankao.wxapi.WXEntryActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.garveto.news.lankao.wxapi.WXEntryActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.garveto.news.lankao.wxapi.WXEntryActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        // The name literal here and in every other hook must match this class, since nothing
        // derives it automatically.
        WsAppMonitor.activityOnStopBegin(this, "com.garveto.news.lankao.wxapi.WXEntryActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
