/*
 * Unpacks a StrategyBean from the "StrategyBean" intent extra and hands it to the
 * StrategyDispatcher singleton; a null intent, a missing extra or a null parcelable value each end
 * the call without dispatching.
 */
package com.ixnetec.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.entity.StrategyBean;

import app.guard.StrategyDispatcher;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class StrategyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null != intent && intent.hasExtra("StrategyBean")){
            StrategyBean strategyBean = intent.getParcelableExtra("StrategyBean");
            if (null != strategyBean) {
                StrategyDispatcher.SingletonHolder.INSTANCE.dispatch(strategyBean);
            }
        }
    }
}
