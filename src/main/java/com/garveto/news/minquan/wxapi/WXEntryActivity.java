/*
 * Times each lifecycle callback of the inherited activity through a monitoring agent. Each
 * override calls the begin hook, delegates to the superclass, and then calls the end hook, so the
 * agent's span for a callback covers the superclass's work alone, in the platform's normal
 * callback order.
 */
package com.garveto.news.minquan.wxapi;

import android.os.Bundle;

import com.BaseWXEntryActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("40bdfa28c90b9070ddf45db9eceae7cf-classes")
public class WXEntryActivity extends BaseWXEntryActivity {
    public void onCreate(Bundle bundle) {
        // The name passed in is a fixed literal; moving or renaming the class requires changing it
        // in all seven begin calls. The bundle is null on a fresh start and carries saved state
        // when the system recreates the activity.
        WsAppMonitor.activityOnCreateBegin(this, "com.garveto.news.minquan.wxapi.WXEntryActivity", bundle);
        super.onCreate(bundle);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.garveto.news.minquan.wxapi.WXEntryActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.garveto.news.minquan.wxapi.WXEntryActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    public void onRestart() {
        // Runs only when a stopped activity returns to the foreground, immediately before onStart,
        // so this span lies between onStop and onStart.
        WsAppMonitor.activityOnRestartBegin(this, "com.garveto.news.minquan.wxapi.WXEntryActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.garveto.news.minquan.wxapi.WXEntryActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.garveto.news.minquan.wxapi.WXEntryActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.garveto.news.minquan.wxapi.WXEntryActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
