/*
 * Inherits all real work from BaseWXEntryActivity. Each overridden callback calls WsAppMonitor
 * Begin with this instance and a literal copy of the class's qualified name, then the superclass
 * method, then End with the instance alone. That literal is not derived from the class, so
 * renaming or moving the class leaves it stale.
 */
package com.garveto.news.biyang.wxapi;

import android.os.Bundle;

import com.BaseWXEntryActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("40bdfa28c90b9070ddf45db9eceae7cf-classes")
public class WXEntryActivity extends BaseWXEntryActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only the create hook receives savedInstanceState. That value is null when nothing was
        // saved before.
        WsAppMonitor.activityOnCreateBegin(this,
            "com.garveto.news.biyang.wxapi.WXEntryActivity", savedInstanceState);
        super.onCreate(savedInstanceState);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this,
            "com.garveto.news.biyang.wxapi.WXEntryActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        // The Begin and End calls bracket super strictly. If super throws, nothing catches the
        // exception, so End is never called.
        WsAppMonitor.activityOnPauseBegin(this,
            "com.garveto.news.biyang.wxapi.WXEntryActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this,
            "com.garveto.news.biyang.wxapi.WXEntryActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this,
            "com.garveto.news.biyang.wxapi.WXEntryActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        // The start and stop callbacks follow the same three-step order as all the others.
        WsAppMonitor.activityOnStartBegin(this,
            "com.garveto.news.biyang.wxapi.WXEntryActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this,
            "com.garveto.news.biyang.wxapi.WXEntryActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
