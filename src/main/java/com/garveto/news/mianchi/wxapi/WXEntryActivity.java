/*
 * Instruments each lifecycle callback of the inherited activity for a monitoring agent. Every
 * override calls the begin hook first, the superclass method second and the end hook last, so each
 * span the agent records measures exactly the superclass's handling of that callback.
 */
package com.garveto.news.mianchi.wxapi;

import android.os.Bundle;

import com.BaseWXEntryActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("40bdfa28c90b9070ddf45db9eceae7cf-classes")
public class WXEntryActivity extends BaseWXEntryActivity {
    public void onCreate(Bundle bundle) {
        // The class name here is a string literal, not derived from the class, so renaming or
        // moving the class needs a matching edit in every begin call. The bundle is null on first
        // creation and non-null on recreation.
        WsAppMonitor.activityOnCreateBegin(this, "com.garveto.news.mianchi.wxapi.WXEntryActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.garveto.news.mianchi.wxapi.WXEntryActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.garveto.news.mianchi.wxapi.WXEntryActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    public void onRestart() {
        // Only a stopped activity being shown again triggers this, just before onStart, placing
        // its span between onStop and onStart.
        WsAppMonitor.activityOnRestartBegin(this, "com.garveto.news.mianchi.wxapi.WXEntryActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.garveto.news.mianchi.wxapi.WXEntryActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.garveto.news.mianchi.wxapi.WXEntryActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.garveto.news.mianchi.wxapi.WXEntryActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
