/*
 * Subclasses BaseWXEntryActivity and adds no behaviour of its own. Each overridden lifecycle
 * callback calls the matching WsAppMonitor Begin method first, then the superclass method, then
 * the matching End method. The class name goes to every Begin call as a literal string, so that
 * string has to be changed by hand if the class moves to another package.
 */
package com.garveto.news.anyang.wxapi;

import android.os.Bundle;

import com.BaseWXEntryActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("40bdfa28c90b9070ddf45db9eceae7cf-classes")
public class WXEntryActivity extends BaseWXEntryActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // savedInstanceState is passed unchanged to both the monitor and super. Android passes
        // null here on a first launch.
        WsAppMonitor.activityOnCreateBegin(this,
            "com.garveto.news.anyang.wxapi.WXEntryActivity", savedInstanceState);
        super.onCreate(savedInstanceState);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    public void onDestroy() {
        // No try/finally wraps super, so if the superclass throws, the End call below is never
        // reached.
        WsAppMonitor.activityOnDestroyBegin(this,
            "com.garveto.news.anyang.wxapi.WXEntryActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this,
            "com.garveto.news.anyang.wxapi.WXEntryActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this,
            "com.garveto.news.anyang.wxapi.WXEntryActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this,
            "com.garveto.news.anyang.wxapi.WXEntryActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this,
            "com.garveto.news.anyang.wxapi.WXEntryActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        // This follows the same Begin, super, End order as the other callbacks. Only the Begin
        // calls take the name.
        WsAppMonitor.activityOnStopBegin(this,
            "com.garveto.news.anyang.wxapi.WXEntryActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
