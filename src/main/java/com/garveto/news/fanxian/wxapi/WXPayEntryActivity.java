/*
 * Receives the result of a WeChat Pay request, turns it into a PayResultEvent on the default
 * EventBus, and then closes itself. onCreate builds the IWXAPI handle from the app id held by
 * BaseApplication and hands it the launching intent. A later intent sent to the same instance goes
 * through onNewIntent to that same handle. The SDK then calls back onResp, which maps the error
 * code and calls finish. Each remaining lifecycle callback wraps the superclass method in
 * WsAppMonitor begin and end calls.
 */
package com.garveto.news.fanxian.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseApplication;

import payment.PayResultEvent;

import org.greenrobot.eventbus.EventBus;

import com.veldazo.library.util.json.JsonUtils;

import com.veldazo.library.common.Logger;

@ModuleAnnotation("40bdfa28c90b9070ddf45db9eceae7cf-classes")
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Set in onCreate and reused by onNewIntent, which relies on onCreate having already run for
     * this instance.
     */
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        WsAppMonitor.activityOnCreateBegin(this, "com.garveto.news.fanxian.wxapi.WXPayEntryActivity", savedInstanceState);
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, BaseApplication.getInstance().wxAppId);
        wxApi.handleIntent(getIntent(), this);
        WsAppMonitor.activityOnCreateEnd(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent instead of the one that
        // first started the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.log("onPayFinish, errCode = " + baseResp.errCode + ",errMsg" + baseResp.errStr + ",json:" + JsonUtils.toJson(baseResp));

        // Only pay responses are mapped. errCode 0 posts PayResultEvent(0), -1 or -3 posts 1, -2
        // posts 2, and any other code posts nothing. For example, a cancelled payment arriving
        // with errCode -2 sends PayResultEvent(2).
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode) {
                case 0:
                    Logger.log("成功");
                    EventBus.getDefault().post(new PayResultEvent(0));
                    break;
                case -3:
                case -1:
                    Logger.log("错误");
                    EventBus.getDefault().post(new PayResultEvent(1));
                    break;
                case -2:
                    Logger.log("用户取消");
                    EventBus.getDefault().post(new PayResultEvent(2));
                    break;
            }
        }
        // Runs for every response, whatever its type or code, so the activity closes after each
        // callback.
        finish();
    }


    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.garveto.news.fanxian.wxapi.WXPayEntryActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }


    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.garveto.news.fanxian.wxapi.WXPayEntryActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }


    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.garveto.news.fanxian.wxapi.WXPayEntryActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }


    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.garveto.news.fanxian.wxapi.WXPayEntryActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }


    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.garveto.news.fanxian.wxapi.WXPayEntryActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }


    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.garveto.news.fanxian.wxapi.WXPayEntryActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }


}
