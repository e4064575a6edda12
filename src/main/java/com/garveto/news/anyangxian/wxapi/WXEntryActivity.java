/*
 * Extends BaseWXEntryActivity with no logic of its own. Every overridden lifecycle method puts the
 * superclass call between a WsAppMonitor Begin call and an End call, always in that order. The
 * Begin calls identify the class by a hard-coded fully qualified name, which must match this
 * package or the reports will carry the wrong name.
 */
package com.garveto.news.anyangxian.wxapi;

import android.os.Bundle;

import com.BaseWXEntryActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("40bdfa28c90b9070ddf45db9eceae7cf-classes")
public class WXEntryActivity extends BaseWXEntryActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only onCreate forwards the saved-state Bundle to the monitor. It may be null when there
        // is no earlier state.
        WsAppMonitor.activityOnCreateBegin(this,
            "com.garveto.news.anyangxian.wxapi.WXEntryActivity", savedInstanceState);
        super.onCreate(savedInstanceState);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this,
            "com.garveto.news.anyangxian.wxapi.WXEntryActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        // If super.onPause throws, the exception propagates before activityOnPauseEnd runs,
        // because no finally block is present.
        WsAppMonitor.activityOnPauseBegin(this,
            "com.garveto.news.anyangxian.wxapi.WXEntryActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this,
            "com.garveto.news.anyangxian.wxapi.WXEntryActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this,
            "com.garveto.news.anyangxian.wxapi.WXEntryActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        // The End methods receive just the activity instance. They rely on the Begin call that
        // came before them.
        WsAppMonitor.activityOnStartBegin(this,
            "com.garveto.news.anyangxian.wxapi.WXEntryActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this,
            "com.garveto.news.anyangxian.wxapi.WXEntryActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
