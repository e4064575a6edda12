/*
 * Puts a WsAppMonitor Begin call before and an End call after each Activity lifecycle callback,
 * delegating everything else to BaseWXEntryActivity. The order is always Begin, super, End, so
 * whatever the base class does in a callback sits between the paired calls; the class holds no
 * state.
 */
package com.garveto.news.xinzheng.wxapi;

import android.os.Bundle;

import com.BaseWXEntryActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * This annotation argument stays as written; no code in this class looks at it.
 */
@ModuleAnnotation("40bdfa28c90b9070ddf45db9eceae7cf-classes")
public class WXEntryActivity extends BaseWXEntryActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fully qualified name is typed out rather than derived, so a rename or package move
        // means editing it in every callback; savedInstanceState goes to super as is and is null
        // when there is no earlier state.
        WsAppMonitor.activityOnCreateBegin(this,"com.garveto.news.xinzheng.wxapi.WXEntryActivity",savedInstanceState);
        super.onCreate(savedInstanceState);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this,"com.garveto.news.xinzheng.wxapi.WXEntryActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this,"com.garveto.news.xinzheng.wxapi.WXEntryActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this,"com.garveto.news.xinzheng.wxapi.WXEntryActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this,"com.garveto.news.xinzheng.wxapi.WXEntryActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this,"com.garveto.news.xinzheng.wxapi.WXEntryActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this,"com.garveto.news.xinzheng.wxapi.WXEntryActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
