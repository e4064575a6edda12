/*
 * Adds performance-monitor hooks around every lifecycle callback of this BaseWXEntryActivity
 * subclass and adds no behaviour of its own. Each override makes three calls in order: the
 * WsAppMonitor Begin hook with this activity and its fully qualified class name, then the
 * superclass method, then the End hook. Because of that order, the interval the monitor records
 * covers only the superclass's work for that step.
 */
package com.garveto.news.jiaozuo.wxapi;

import android.os.Bundle;

import com.BaseWXEntryActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("40bdfa28c90b9070ddf45db9eceae7cf-classes")
public class WXEntryActivity extends BaseWXEntryActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The class name is a literal, so it must be kept in step with this class's package and
        // name by hand. A null savedInstanceState, as on a fresh launch, is passed through
        // unchanged.
        WsAppMonitor.activityOnCreateBegin(this, "com.garveto.news.jiaozuo.wxapi.WXEntryActivity",savedInstanceState);
        super.onCreate(savedInstanceState);
        // Reached only when super.onCreate returns normally.
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.garveto.news.jiaozuo.wxapi.WXEntryActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.garveto.news.jiaozuo.wxapi.WXEntryActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.garveto.news.jiaozuo.wxapi.WXEntryActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.garveto.news.jiaozuo.wxapi.WXEntryActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.garveto.news.jiaozuo.wxapi.WXEntryActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.garveto.news.jiaozuo.wxapi.WXEntryActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
