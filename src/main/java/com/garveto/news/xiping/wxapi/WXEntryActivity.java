/*
 * Brackets each Activity lifecycle callback with paired WsAppMonitor calls and inherits all real
 * behaviour from BaseWXEntryActivity. Each override follows the same order: the Begin call, then
 * super, then the End call. The base class's work therefore always lands between the pair, and no
 * fields are kept here.
 */
package com.garveto.news.xiping.wxapi;

import android.os.Bundle;

import com.BaseWXEntryActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The annotation string is kept as it is and is not read by this class.
 */
@ModuleAnnotation("40bdfa28c90b9070ddf45db9eceae7cf-classes")
public class WXEntryActivity extends BaseWXEntryActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Because the name is a fixed literal, moving or renaming this class requires updating it
        // in each callback; savedInstanceState passes straight to super and is null on a first
        // creation.
        WsAppMonitor.activityOnCreateBegin(this,"com.garveto.news.xiping.wxapi.WXEntryActivity",savedInstanceState);
        super.onCreate(savedInstanceState);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this,"com.garveto.news.xiping.wxapi.WXEntryActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this,"com.garveto.news.xiping.wxapi.WXEntryActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this,"com.garveto.news.xiping.wxapi.WXEntryActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this,"com.garveto.news.xiping.wxapi.WXEntryActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this,"com.garveto.news.xiping.wxapi.WXEntryActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this,"com.garveto.news.xiping.wxapi.WXEntryActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
