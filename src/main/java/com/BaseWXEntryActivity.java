package com;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.veldazo.library.base.BaseApplication;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's login/share callback screen: hands the intent to the WeChat API, posts the result on
 * EventBus and finishes. Each county app's wxapi.WXEntryActivity extends it.
 */
public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {

    /** WeChat login answered: the code the server exchanges for a token. */
    public static class LoginResult {
        public final String code;

        public LoginResult(String code) {
            this.code = code;
        }
    }

    /** A share to WeChat ended: 0 ok, otherwise WeChat's error code. */
    public static class ShareResult {
        public final int errCode;

        public ShareResult(int errCode) {
            this.errCode = errCode;
        }
    }

    protected IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, BaseApplication.getInstance().wxAppId);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new LoginResult(((SendAuth.Resp) baseResp).code));
            }
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            EventBus.getDefault().post(new ShareResult(baseResp.errCode));
        }
        finish();
    }
}
