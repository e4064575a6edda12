/*
 * Adds no behaviour beyond BaseWXEntryActivity. Its seven overridden lifecycle callbacks each run
 * a WsAppMonitor Begin call, the superclass method, and then a WsAppMonitor End call. Each Begin
 * call names the class by a literal fully qualified string, which must be edited by hand if the
 * package changes.
 */
package com.garveto.news.baofeng.wxapi;

import android.os.Bundle;

import com.BaseWXEntryActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("40bdfa28c90b9070ddf45db9eceae7cf-classes")
public class WXEntryActivity extends BaseWXEntryActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The Bundle goes to the monitor and to super as is. On first creation Android supplies
        // null.
        WsAppMonitor.activityOnCreateBegin(this,
            "com.garveto.news.baofeng.wxapi.WXEntryActivity", savedInstanceState);
        super.onCreate(savedInstanceState);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this,
            "com.garveto.news.baofeng.wxapi.WXEntryActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this,
            "com.garveto.news.baofeng.wxapi.WXEntryActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        // onRestart runs only when a stopped activity starts again, so this pair is skipped on a
        // first launch.
        WsAppMonitor.activityOnRestartBegin(this,
            "com.garveto.news.baofeng.wxapi.WXEntryActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this,
            "com.garveto.news.baofeng.wxapi.WXEntryActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this,
            "com.garveto.news.baofeng.wxapi.WXEntryActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this,
            "com.garveto.news.baofeng.wxapi.WXEntryActivity");
        // No finally block surrounds super, so an exception here skips the End call.
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
