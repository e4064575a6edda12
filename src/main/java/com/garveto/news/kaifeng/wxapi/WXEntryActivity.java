/*
 * Wraps every lifecycle callback of this BaseWXEntryActivity subclass in a WsAppMonitor Begin/End
 * pair and delegates all real work to the superclass. Each Begin call passes this activity and its
 * fully qualified name as a literal, and each End call passes only the activity. The super call
 * sits between them, so each recorded interval spans that lifecycle step alone.
 */
package com.garveto.news.kaifeng.wxapi;

import android.os.Bundle;

import com.BaseWXEntryActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("40bdfa28c90b9070ddf45db9eceae7cf-classes")
public class WXEntryActivity extends BaseWXEntryActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        WsAppMonitor.activityOnCreateBegin(this, "com.garveto.news.kaifeng.wxapi.WXEntryActivity",savedInstanceState);
        super.onCreate(savedInstanceState);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.garveto.news.kaifeng.wxapi.WXEntryActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.garveto.news.kaifeng.wxapi.WXEntryActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        // Android calls onRestart only when a stopped activity comes back, just before onStart, so
        // these hooks fire only on that path.
        WsAppMonitor.activityOnRestartBegin(this, "com.garveto.news.kaifeng.wxapi.WXEntryActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.garveto.news.kaifeng.wxapi.WXEntryActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.garveto.news.kaifeng.wxapi.WXEntryActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.garveto.news.kaifeng.wxapi.WXEntryActivity");
        // The End hook follows super.onStop with no try/finally, so an exception from the
        // superclass skips it.
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
