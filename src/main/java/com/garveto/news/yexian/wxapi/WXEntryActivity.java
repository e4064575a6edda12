/*
 * Surrounds every lifecycle callback of BaseWXEntryActivity with WsAppMonitor begin and end calls
 * and adds nothing else. The fixed order of begin, then super, then end means each reported
 * interval contains only the base class's handling of that event. Changing or removing a super
 * call therefore changes what the reports measure.
 */
package com.garveto.news.yexian.wxapi;

import android.os.Bundle;

import com.BaseWXEntryActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("40bdfa28c90b9070ddf45db9eceae7cf-classes")
public class WXEntryActivity extends BaseWXEntryActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The literal name is tied to the yexian package and must be updated by hand if the class
        // moves. savedInstanceState is null on a first launch.
        WsAppMonitor.activityOnCreateBegin(this, "com.garveto.news.yexian.wxapi.WXEntryActivity", savedInstanceState);
        super.onCreate(savedInstanceState);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.garveto.news.yexian.wxapi.WXEntryActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.garveto.news.yexian.wxapi.WXEntryActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.garveto.news.yexian.wxapi.WXEntryActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.garveto.news.yexian.wxapi.WXEntryActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.garveto.news.yexian.wxapi.WXEntryActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        // Stop comes after pause, so this pair is reported only once the pause pair above has
        // finished.
        WsAppMonitor.activityOnStopBegin(this, "com.garveto.news.yexian.wxapi.WXEntryActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
