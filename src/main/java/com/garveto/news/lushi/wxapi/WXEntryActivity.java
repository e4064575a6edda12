/*
 * Wraps every lifecycle callback of the inherited activity so that a monitoring agent records when
 * each one starts and ends. Each override calls the begin hook, then the superclass method, then
 * the end hook, so the recorded span covers only the superclass's own work for that callback.
 */
package com.garveto.news.lushi.wxapi;

import android.os.Bundle;

import com.BaseWXEntryActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("40bdfa28c90b9070ddf45db9eceae7cf-classes")
public class WXEntryActivity extends BaseWXEntryActivity {
    public void onCreate(Bundle bundle) {
        // The class name is a literal, so it must be edited by hand in every begin call if the
        // class moves. The bundle is null on a fresh start and non-null on recreation.
        WsAppMonitor.activityOnCreateBegin(this, "com.garveto.news.lushi.wxapi.WXEntryActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.garveto.news.lushi.wxapi.WXEntryActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.garveto.news.lushi.wxapi.WXEntryActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    public void onRestart() {
        // onRestart runs only when a stopped activity returns, just before onStart, so this span
        // sits between onStop and onStart.
        WsAppMonitor.activityOnRestartBegin(this, "com.garveto.news.lushi.wxapi.WXEntryActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.garveto.news.lushi.wxapi.WXEntryActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.garveto.news.lushi.wxapi.WXEntryActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.garveto.news.lushi.wxapi.WXEntryActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
