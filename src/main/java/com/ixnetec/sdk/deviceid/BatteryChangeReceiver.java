/*
 * Broadcast receiver that pulls the battery status and charge level extras out of each delivered
 * intent, falling back to the getIntExtra default of 0 when the sender omits either key.
 */
package com.ixnetec.sdk.deviceid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class BatteryChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
    }
}
