/*
 * Instruments the lifecycle of an activity whose behaviour comes entirely from
 * BaseWXEntryActivity. Each override sends WsAppMonitor a begin event, calls super, and then sends
 * the matching end event, always in that order. Because the end call follows super, it is skipped
 * if the base class throws.
 */
package com.garveto.news.yanling.wxapi;

import android.os.Bundle;

import com.BaseWXEntryActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("40bdfa28c90b9070ddf45db9eceae7cf-classes")
public class WXEntryActivity extends BaseWXEntryActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The literal name has to match this yanling package exactly; getClass() is not used. On a
        // first creation, savedInstanceState is null.
        WsAppMonitor.activityOnCreateBegin(this, "com.garveto.news.yanling.wxapi.WXEntryActivity", savedInstanceState);
        super.onCreate(savedInstanceState);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.garveto.news.yanling.wxapi.WXEntryActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.garveto.news.yanling.wxapi.WXEntryActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.garveto.news.yanling.wxapi.WXEntryActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.garveto.news.yanling.wxapi.WXEntryActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.garveto.news.yanling.wxapi.WXEntryActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        // onStop runs after onPause, so the pause pair above is always reported before this stop
        // pair.
        WsAppMonitor.activityOnStopBegin(this, "com.garveto.news.yanling.wxapi.WXEntryActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
