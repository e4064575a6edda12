package com.garveto.news.fanxian.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import payment.PayResultEvent;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    int result = -1;

    @Subscribe
    public void onPay(PayResultEvent event) {
        result = event.result;
    }

    /** The intent WeChat sends back after a payment, built by the SDK's own sender. */
    private static Intent payResponse(int errCode) {
        Context app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=wx";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aCancelledPaymentIsPostedAsTwoAndCloses() {
        EventBus.getDefault().register(this);
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class, payResponse(-2)).create().get();
        EventBus.getDefault().unregister(this);

        assertEquals(2, result);
        assertTrue(activity.isFinishing());
    }
}
