/*
 * Receives DataCallBack events and forwards them to Tracker for upload. Attack events are routed
 * by their type, speed readings are uploaded directly, and a false result from callbackXp
 * schedules an AttackTask on the main thread.
 */
package com.ixnetec.sdk.helper;

import android.content.Context;

import com.bridalix.drisk.DataCallBack;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.Tracker;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.TaskControllerImpl;

import org.json.JSONArray;
import org.json.JSONObject;

import app.guard.AttackTask;
import app.guard.AttackType;
import app.guard.MainThreadHandler;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public final class AttackHelper$1 implements DataCallBack {
    @Override
    public void callback(Context context, int type, JSONObject jsonObject) {
        jsonObject.toString();
        // Events of SCREEN_JIECHI_TYPE are dropped here; BYD_API_TYPE goes to its own upload call
        // and every other type goes to uploadAttach.
        if (type != AttackType.SCREEN_JIECHI_TYPE.getKey()){
            if (type ==  AttackType.BYD_API_TYPE.getKey()) {
                Tracker.uploadBydApi(type, jsonObject);
            } else {
                Tracker.uploadAttach(type, jsonObject);
            }
        }
    }

    @Override
    public void callbackForVirus(Context context, int type, JSONArray jsonArray) {
        jsonArray.toString();
    }

    @Override
    public void callbackSpeed(float speed) {
        Tracker.uploadSpeed(speed, false);
    }

    @Override
    public void callbackXp(boolean isXp) {
        if (!isXp) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if(WxgzHellper.checkEvent("/publicLog/appAttack")) {
                        TaskControllerImpl.getInstance().start(new AttackTask());
                    }
                }
            };
            // The check and the task start run later on the main thread through its handler, not
            // on the thread that called callbackXp, and the task starts only when checkEvent
            // accepts "/publicLog/appAttack".
            MainThreadHandler.getHandler().post(runnable);
        }
    }

    @Override
    public void connect(String str, int i) {
    }
}
