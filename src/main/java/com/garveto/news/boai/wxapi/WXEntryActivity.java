/*
 * Wraps each BaseWXEntryActivity lifecycle callback it overrides between WsAppMonitor Begin and
 * End calls, with the superclass call in the middle. The class has no other logic. The Begin calls
 * carry a hard-coded qualified class name, which must track the package declaration above.
 */
package com.garveto.news.boai.wxapi;

import android.os.Bundle;

import com.BaseWXEntryActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("40bdfa28c90b9070ddf45db9eceae7cf-classes")
public class WXEntryActivity extends BaseWXEntryActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // savedInstanceState is handed to the monitor and to super unchanged. It is null on a
        // fresh start.
        WsAppMonitor.activityOnCreateBegin(this,
            "com.garveto.news.boai.wxapi.WXEntryActivity", savedInstanceState);
        super.onCreate(savedInstanceState);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        // End runs only after super.onDestroy returns normally. An exception from super skips it,
        // since there is no finally.
        WsAppMonitor.activityOnDestroyBegin(this,
            "com.garveto.news.boai.wxapi.WXEntryActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this,
            "com.garveto.news.boai.wxapi.WXEntryActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this,
            "com.garveto.news.boai.wxapi.WXEntryActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        // The resume and pause pairs can run many times during one instance's life, each time in
        // Begin, super, End order.
        WsAppMonitor.activityOnResumeBegin(this,
            "com.garveto.news.boai.wxapi.WXEntryActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this,
            "com.garveto.news.boai.wxapi.WXEntryActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this,
            "com.garveto.news.boai.wxapi.WXEntryActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
