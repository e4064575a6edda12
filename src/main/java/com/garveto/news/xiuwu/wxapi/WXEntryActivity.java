/*
 * Adds WsAppMonitor Begin and End calls around each Activity lifecycle callback, with
 * BaseWXEntryActivity doing the real work. Every override calls Begin, then super, then End, in
 * that fixed order, so the superclass's handling always lies between them; this class has no
 * state.
 */
package com.garveto.news.xiuwu.wxapi;

import android.os.Bundle;

import com.BaseWXEntryActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * This annotation value is left as it is, and nothing in this class reads it.
 */
@ModuleAnnotation("40bdfa28c90b9070ddf45db9eceae7cf-classes")
public class WXEntryActivity extends BaseWXEntryActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The name is written out literally, so a move or rename of this class needs a matching
        // edit here and in the other callbacks; savedInstanceState is forwarded as is and is null
        // on a first launch.
        WsAppMonitor.activityOnCreateBegin(this,"com.garveto.news.xiuwu.wxapi.WXEntryActivity",savedInstanceState);
        super.onCreate(savedInstanceState);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this,"com.garveto.news.xiuwu.wxapi.WXEntryActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this,"com.garveto.news.xiuwu.wxapi.WXEntryActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this,"com.garveto.news.xiuwu.wxapi.WXEntryActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this,"com.garveto.news.xiuwu.wxapi.WXEntryActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this,"com.garveto.news.xiuwu.wxapi.WXEntryActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this,"com.garveto.news.xiuwu.wxapi.WXEntryActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
