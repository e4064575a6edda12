/*
 * Inherits all behavior from BaseWXEntryActivity and brackets each of the seven lifecycle
 * callbacks with WsAppMonitor calls. Each override calls a Begin method with this activity and its
 * fully qualified class name, then the superclass method, then an End method with the activity
 * alone. Every Begin/End pair therefore encloses only the superclass work for that callback. No
 * state is kept here.
 */
package com.garveto.news.yichuan.wxapi;

import android.os.Bundle;

import com.BaseWXEntryActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("40bdfa28c90b9070ddf45db9eceae7cf-classes")
public class WXEntryActivity extends BaseWXEntryActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only the create hook forwards savedInstanceState, which Android passes as null on a
        // fresh launch and as a saved bundle on recreation.
        WsAppMonitor.activityOnCreateBegin(this, "com.garveto.news.yichuan.wxapi.WXEntryActivity", savedInstanceState);
        super.onCreate(savedInstanceState);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.garveto.news.yichuan.wxapi.WXEntryActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.garveto.news.yichuan.wxapi.WXEntryActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.garveto.news.yichuan.wxapi.WXEntryActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.garveto.news.yichuan.wxapi.WXEntryActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.garveto.news.yichuan.wxapi.WXEntryActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        // The class name is a hard-coded literal in every hook, so moving or renaming this class
        // means updating all seven strings by hand.
        WsAppMonitor.activityOnStopBegin(this, "com.garveto.news.yichuan.wxapi.WXEntryActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
