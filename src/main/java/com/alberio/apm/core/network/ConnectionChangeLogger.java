/*
 * Receives connection-type changes from NetworkMonitor and writes each one, with its network
 * handle, to ApmLog at info level under the tag "NetStateObserver".
 */
package com.alberio.apm.core.network;

import android.content.Context;

import com.alberio.apm.core.ApmLog;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ConnectionChangeLogger implements NetworkMonitor.ConnectionListener {

    private Context context;

    private static final String TAG = "NetStateObserver";

    private ConnectionChangeLogger(Context context) {
        this.context = context;
    }

    @Override
    public void onConnectionTypeChanged(ConnectionMonitor.ConnectionType connectionType, long handle) {
        ApmLog.i(TAG, "onConnectionTypeChanged : " + connectionType + ", handle: " + handle);
    }
}
