/*
 * Handles a tap on a push notification. It first makes sure a main screen exists, then reads the
 * push payload and hands it on. onCreate launches BaseMainActivity only when the application holds
 * no MainActivity, then calls handleNotificationOpen. That method takes the payload from the
 * Intent data URI or, when the URI is absent, from the "JMessageExtra" extra, and parses it as
 * JSON. The n_extras string becomes a PushExtra passed to PushMessageReceiver.openNotification.
 * After that the activity finishes and reports the open to JPush with the message id and platform
 * byte.
 */
package com.lorromex.aijiyuan._push;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import cn.jpush.android.api.JPushInterface;

import com.lorromex.aijiyuan._activity._main.BaseMainActivity;
import com.lorromex.aijiyuan._activity._main.MainActivity;
import com.alberio.apm.agent.impl.instrumentation.cub.WsAppMonitor;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.base.BaseApplication;

import push.PushExtra;

import com.veldazo.library.util.json.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.veldazo.library.common.Logger;

@ModuleAnnotation("APP")
public class HWPushOpenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WsAppMonitor.activityOnCreateBegin(this, "com.lorromex.aijiyuan._push.HWPushOpenActivity", savedInstanceState);
        super.onCreate(savedInstanceState);
        // The main screen is launched only when none is alive, so a tap while the app is already
        // running does not start a second one.
        boolean isMainActivityExits = BaseApplication.getInstance().hasActivity(MainActivity.class);
        Logger.log("有主Activity:" + isMainActivityExits);
        if (!isMainActivityExits) {
            //启动主界面处理
            Logger.log("有主Activity:打开了主界面");
            BaseMainActivity.launch(this);
        }
        Logger.log(getClass().getSimpleName());
        handleNotificationOpen();
        WsAppMonitor.activityOnCreateEnd(this);
    }

    /**
     * Maps the rom_type byte to a label used only in the log line. 0 and every unlisted value,
     * such as 6, 7 or 9, fall through to "jpush".
     */
    private String getPushPlatformName(byte platform) {
        switch (platform) {
            case 1:
                return "xiaomi";
            case 2:
                return "huawei";
            case 3:
                return "meizu";
            case 4:
                return "oppo";
            case 5:
                return "vivo";
            case 8:
                return "fcm";
            case 0:
            default:
                return "jpush";
        }
    }

    /**
     * 处理点击通知后传入的推送数据
     */
    private void handleNotificationOpen() {
        Logger.logWithTag("OpenClickActivity", "用户点击打开了通知");
        String data = null;
        // The data URI takes priority. The extras are read only when the URI is absent or its
        // string is empty.
        if (getIntent().getData() != null) {
            //通过Intent跳转，获取厂商平台回传的数据
            data = getIntent().getData().toString();
        }
        // 通过极光跳转
        if (TextUtils.isEmpty(data) && getIntent().getExtras() != null) {
            data = getIntent().getExtras().getString("JMessageExtra");
        }
        Logger.log("ACTION:" + getIntent().getAction());
        Logger.logWithTag("OpenClickActivity", "msg content is " + data);
        // With no payload from either source, nothing is parsed or reported; the activity closes.
        if (TextUtils.isEmpty(data)) {
            //不是极光   也不是其他厂商
            finish();
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(data);
            // 推送消息ID，上报消息点击事件时需要
            String msgId = jsonObject.optString("msg_id");
            // 推送平台
            byte pushPlatform = (byte) jsonObject.optInt("rom_type");
            // 通知栏标题
            String title = jsonObject.optString("n_title");
            // 通知栏内容
            String content = jsonObject.optString("n_content");
            // extra 键值对(JSON格式的字符串)
            String extras = jsonObject.optString("n_extras");

            // Only a JSONException from the outer parse is caught below. Whatever fromJson does
            // with this string is left to JsonUtils.
            PushExtra extra = JsonUtils.fromJson(extras, PushExtra.class);
            PushMessageReceiver.openNotification(this, extra);
            // finish() only schedules the close, so the log line and the report below still run in
            // this call.
            this.finish();
            Logger.log("msgId:" + msgId + "\ntitle:" + title + "\ncontent:" + content + "\nextras:" + extras + "\nplatform:" + getPushPlatformName(pushPlatform));
            // Sends msg_id and the same platform byte read from rom_type, the two values this
            // report takes.
            JPushInterface.reportNotificationOpened(this, msgId, pushPlatform);
        } catch (JSONException e) {
            // 解析错误
            Logger.logWithTag("OpenClickActivity", "parse notification error");
        }
    }

    @Override
    public void onDestroy() {
        WsAppMonitor.activityOnDestroyBegin(this, "com.lorromex.aijiyuan._push.HWPushOpenActivity");
        super.onDestroy();
        WsAppMonitor.activityOnDestroyEnd(this);
    }

    @Override
    public void onPause() {
        WsAppMonitor.activityOnPauseBegin(this, "com.lorromex.aijiyuan._push.HWPushOpenActivity");
        super.onPause();
        WsAppMonitor.activityOnPauseEnd(this);
    }

    @Override
    public void onRestart() {
        WsAppMonitor.activityOnRestartBegin(this, "com.lorromex.aijiyuan._push.HWPushOpenActivity");
        super.onRestart();
        WsAppMonitor.activityOnRestartEnd(this);
    }

    @Override
    public void onResume() {
        WsAppMonitor.activityOnResumeBegin(this, "com.lorromex.aijiyuan._push.HWPushOpenActivity");
        super.onResume();
        WsAppMonitor.activityOnResumeEnd(this);
    }

    @Override
    public void onStart() {
        WsAppMonitor.activityOnStartBegin(this, "com.lorromex.aijiyuan._push.HWPushOpenActivity");
        super.onStart();
        WsAppMonitor.activityOnStartEnd(this);
    }

    @Override
    public void onStop() {
        WsAppMonitor.activityOnStopBegin(this, "com.lorromex.aijiyuan._push.HWPushOpenActivity");
        super.onStop();
        WsAppMonitor.activityOnStopEnd(this);
    }
}
