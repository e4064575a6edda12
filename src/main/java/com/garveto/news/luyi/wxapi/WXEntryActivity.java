/*
 * Brackets each lifecycle callback of the inherited activity with begin and end calls to a
 * monitoring agent. Every override follows the same order: begin hook, superclass method, end
 * hook, so the agent times exactly the superclass's work in that callback and nothing added here.
 */
package com.garveto.news.luyi.wxapi;

import android.os.Bundle;

import com.BaseWXEntryActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("40bdfa28c90b9070ddf45db9eceae7cf-classes")

/**
 * 微信客户端回调activity
 */
public class WXEntryActivity extends BaseWXEntryActivity {
    public void onCreate(Bundle bundle) {
        // The name string is hard-coded and must match the class's real package if the class is
        // moved, in all seven begin calls. The bundle is null on first creation and holds saved
        // state on recreation.
        WsAppMonitor.activityOnCreateBegin(this, "com.garveto.news.luyi.wxapi.WXEntryActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.garveto.news.luyi.wxapi.WXEntryActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.garveto.news.luyi.wxapi.WXEntryActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    public void onRestart() {
        // This runs only when a stopped activity comes back, immediately before onStart, so its
        // span falls between onStop and onStart.
        WsAppMonitor.activityOnRestartBegin(this, "com.garveto.news.luyi.wxapi.WXEntryActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.garveto.news.luyi.wxapi.WXEntryActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.garveto.news.luyi.wxapi.WXEntryActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.garveto.news.luyi.wxapi.WXEntryActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
