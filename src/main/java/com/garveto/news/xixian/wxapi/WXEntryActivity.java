/*
 * Wraps each Activity lifecycle callback inherited from BaseWXEntryActivity in a pair of
 * WsAppMonitor calls and adds no behaviour of its own. Every override keeps one fixed order: it
 * reports the begin event with this instance and the class name, runs the super implementation,
 * and then reports the end event. Because of that order, the span being timed covers exactly the
 * base class's work.
 */
package com.garveto.news.xixian.wxapi;

import android.os.Bundle;

import com.BaseWXEntryActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("40bdfa28c90b9070ddf45db9eceae7cf-classes")
public class WXEntryActivity extends BaseWXEntryActivity {



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The name is a literal string rather than getClass().getName(), so it has to be edited by
        // hand if this class moves to another package. On a first launch, savedInstanceState is
        // null.
        WsAppMonitor.activityOnCreateBegin(this, "com.garveto.news.xixian.wxapi.WXEntryActivity", savedInstanceState);
        super.onCreate(savedInstanceState);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.garveto.news.xixian.wxapi.WXEntryActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.garveto.news.xixian.wxapi.WXEntryActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        // Android calls onRestart only when a stopped activity comes back, and it does so just
        // before onStart.
        WsAppMonitor.activityOnRestartBegin(this, "com.garveto.news.xixian.wxapi.WXEntryActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.garveto.news.xixian.wxapi.WXEntryActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.garveto.news.xixian.wxapi.WXEntryActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.garveto.news.xixian.wxapi.WXEntryActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
