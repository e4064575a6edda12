/*
 * Reports each lifecycle callback of the inherited activity to a monitoring agent by calling a
 * begin hook, then the superclass method, then an end hook. Because the hooks sit on both sides of
 * the super call, each recorded duration covers only the superclass's work in that callback.
 */
package com.garveto.news.mengzhou.wxapi;

import android.os.Bundle;

import com.BaseWXEntryActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("40bdfa28c90b9070ddf45db9eceae7cf-classes")
public class WXEntryActivity extends BaseWXEntryActivity {
    public void onCreate(Bundle bundle) {
        // This literal class name must be kept in step with the real package by hand, in each of
        // the seven begin calls. The bundle is null on a first launch and non-null when the
        // activity is rebuilt.
        WsAppMonitor.activityOnCreateBegin(this, "com.garveto.news.mengzhou.wxapi.WXEntryActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.garveto.news.mengzhou.wxapi.WXEntryActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.garveto.news.mengzhou.wxapi.WXEntryActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    public void onRestart() {
        // Reached only when a stopped activity returns to view, directly before onStart, so this
        // span falls between onStop and onStart.
        WsAppMonitor.activityOnRestartBegin(this, "com.garveto.news.mengzhou.wxapi.WXEntryActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.garveto.news.mengzhou.wxapi.WXEntryActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.garveto.news.mengzhou.wxapi.WXEntryActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.garveto.news.mengzhou.wxapi.WXEntryActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
