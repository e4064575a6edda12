/*
 * Tracks the device's connection type and network handle and passes changes on to registered
 * listeners. getInstance creates one shared instance lazily. Adding the first observer, when
 * ACCESS_NETWORK_STATE is granted, builds a ConnectionMonitor whose callbacks feed
 * updateConnection. updateConnection records the type and handle and notifies a snapshot of the
 * observers when the handle changes or is -1. Removing the last observer unregisters the monitor's
 * callbacks and receiver and drops it, and every removal resets the state to unknown with handle
 * 0.
 */
package com.alberio.apm.core.network;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.alberio.apm.core.ApmLog;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class NetworkMonitor {

    private static final String TAG = "NetworkMonitor";

    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public interface ConnectionListener {

        void onConnectionTypeChanged(ConnectionMonitor.ConnectionType connectionType, long handle);
    }

    /**
     * Has its own lock, separate from the instance lock, so notifyObservers can copy the list
     * without holding the monitor.
     */
    private final List<ConnectionListener> observers = Collections.synchronizedList(new ArrayList<>());
    private ConnectionMonitor.ConnectionType connectionType = ConnectionMonitor.ConnectionType.CONNECTION_UNKNOWN;
    /**
     * -1 marks "no specific handle"; updateConnection treats an incoming -1 as a change every
     * time.
     */
    private long networkHandle = -1L;
    ConnectionMonitor connectionMonitor;
    private final Context appContext;
    @SuppressLint("StaticFieldLeak")
    public static NetworkMonitor instance;
    WifiManager wifiManager;

    private NetworkMonitor(Context context) {
        checkTrue(context != null);
        // Keeps the application context, which lives as long as the process, rather than the
        // caller's context, because the static instance outlives any single caller.
        this.appContext = context.getApplicationContext();
        wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Only the first call uses the context, and a null context there throws AssertionError through
     * checkTrue. Later calls ignore the argument and return the existing instance.
     */
    public static NetworkMonitor getInstance(Context context) {
        if (!isInstanceCreated()) {
            instance = new NetworkMonitor(context);
        }
        return instance;
    }

    private static void checkTrue(boolean b) {
        if (!b) {
            throw new AssertionError("Expected to be true");
        }
    }

    private void notifyObservers(final ConnectionMonitor.ConnectionType networkType, long l){
        ApmLog.i(TAG, "notifyObserversOfConnectionTypeChange : " + networkType + ",handle: " + l);
        List<ConnectionListener> snapshot;
        synchronized (observers) {
            // Listeners are called on a copy taken under the list lock. A listener that adds or
            // removes observers during dispatch then changes only the live list, not the one being
            // iterated.
            snapshot = new ArrayList<>(observers);
        }
        for (final ConnectionListener observer : snapshot) {
            observer.onConnectionTypeChanged(networkType, l);
        }
    }

    /**
     * false delegates to stopMonitoring. true builds the monitor only if none exists, so repeated
     * starts are no-ops.
     */
    private synchronized void updateMonitoring(boolean start) {
        if (!start) {
            stopMonitoring();
            return;
        }

        if (connectionMonitor == null) {
            connectionMonitor = new ConnectionMonitor(new ConnectionMonitor.ConnectionCallback() {
                @Override
                public void onConnectionTypeChanged(ConnectionMonitor.ConnectionType connectionType) {
                    if(connectionType == ConnectionMonitor.ConnectionType.CONNECTION_WIFI){
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        int ip = wifiInfo.getIpAddress();
                        // The WiFi IP integer holds the lowest byte first, so 0x0100A8C0 prints as
                        // 192.168.0.1.
                        String ipString = (ip & 0xff) + "." +
                                ((ip >> 8) & 0xff) + "." +
                                ((ip >> 16) & 0xff) + "." +
                                (ip >> 24 & 0xff);
                        StringBuilder info = new StringBuilder();
                        info.append("[ name : ").append(getNetworkName()).append(", type : ").append(connectionType).append(", ip : ").append(ipString).append(" ]");
                        ApmLog.i(TAG, "onConnectionTypeChanged : " + info);
                    }
                    // Handle -1 forces a notification for every type change reported here.
                    updateConnection(connectionType, -1L);
                }

                @Override
                public void onConnectionLost() {
                    // A lost network is reported only if the helper now says there is no
                    // connection at all. If another network is still up, nothing is sent from
                    // here.
                    ConnectionMonitor.ConnectionType currentType = connectionMonitor.normalize(connectionMonitor.networkHelper.currentType());
                    if (currentType == ConnectionMonitor.ConnectionType.CONNECTION_NONE) {
                        updateConnection(ConnectionMonitor.ConnectionType.CONNECTION_NONE, 0L);
                    }
                }

                @Override
                public void onNetworkConnected(ConnectionMonitor.NetworkInfo2 info) {

                    StringBuilder ips = new StringBuilder();
                    ips.append("[");
                    for (ConnectionMonitor.AddressInfo address : info.addresses) {
                        // Only 4-byte and 16-byte addresses are printed, each byte as a decimal
                        // number joined by dots, so a 16-byte address shows 16 dotted groups.
                        if (address.bytes.length == 4 || address.bytes.length == 16) {
                            // The buffer holds only "[" before the first address, so a comma is
                            // added only between addresses.
                            if (ips.length() > 1)
                                ips.append(",");
                            for (byte b : address.bytes) {
                                ips.append(b & 0xff);
                                ips.append(".");
                            }
                            // Removes the dot left after the last byte of this address.
                            ips.deleteCharAt(ips.length() - 1);
                        }
                    }
                    ips.append("]");
                    if (info.type == ConnectionMonitor.ConnectionType.CONNECTION_WIFI) {
                        ips.append(" , SSID : ");
                        ips.append(getNetworkName());
                    }
                    ips.append(" , netId : ");
                    ips.append(info.netId);
                    ApmLog.i(TAG, "onNetworkConnect : [ name : " + info.name + ", type : " + info.type + ", ip : " + ips.toString() + " ]");
                    // netId serves as the handle, so a repeated connect for the same network id
                    // does not notify observers again.
                    updateConnection(info.type, info.netId);
                }
            }, appContext);

            // Pushes the current type and handle once at start, so observers get an initial state
            // without waiting for a change.
            updateConnection(connectionMonitor.normalize(connectionMonitor.networkHelper.currentType()), connectionMonitor.networkHelper.currentHandle());
        }
    }

    private static boolean isInstanceCreated() {
        return instance != null;
    }

    private static NetworkMonitor peekInstance() {
        return instance;
    }

    private ConnectionMonitor.ConnectionType getConnectionType() {
        return connectionType;
    }

    /**
     * Non-WiFi states give an empty string. The check uses the last stored type, not a fresh
     * query.
     */
    private String getBssid() {
        if (getConnectionType() != ConnectionMonitor.ConnectionType.CONNECTION_WIFI) {
            return "";
        }
        return wifiManager.getConnectionInfo().getBSSID();
    }

    private synchronized void stopMonitoring() {
        if (connectionMonitor != null) {
            ConnectivityManager.NetworkCallback networkCallback = connectionMonitor.networkCallback;
            if (networkCallback != null) {
                connectionMonitor.networkHelper.unregisterCallback(networkCallback);
            }

            networkCallback  = connectionMonitor.defaultNetworkCallback;
            if (networkCallback != null) {
                connectionMonitor.networkHelper.unregisterCallback(networkCallback);
            }

            // The flag is cleared before unregistering, so the receiver is not unregistered twice.
            // Nulling the monitor afterwards lets the next start build a fresh one.
            if (connectionMonitor.receiverRegistered) {
                connectionMonitor.receiverRegistered = false;
                connectionMonitor.context.unregisterReceiver(connectionMonitor);
            }
            connectionMonitor = null;
        }
    }

    private boolean isConnected() {
        return getConnectionType() != ConnectionMonitor.ConnectionType.CONNECTION_NONE;
    }

    /**
     * Returns an empty string while not monitoring; otherwise it describes the type the helper
     * reports now.
     */
    public synchronized String getNetworkName() {
        if (connectionMonitor == null)
            return "";

        return connectionMonitor.describe(connectionMonitor.networkHelper.currentType());
    }

    public synchronized void addObserver(ConnectionListener observer) {
        // Without a context or the permission, the observer is silently not added and monitoring
        // does not start.
        if (appContext == null || appContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        ApmLog.i(TAG, "Start monitoring from java observer " + observer);
        observers.add(observer);

        // The first observer starts monitoring, which notifies every observer of the initial
        // state. A later observer is told the current type and handle directly, and only that
        // observer is told.
        if (connectionMonitor == null) {
            updateMonitoring(true);
        } else {
            observer.onConnectionTypeChanged(getConnectionType(), connectionMonitor.networkHelper.currentHandle());
        }
    }

    /**
     * Only the handle decides whether to notify. With a stored handle of 5, a call of (NONE, 5)
     * stores NONE without notifying. A call of (WIFI, 7) notifies. Any call with -1 notifies.
     */
    void updateConnection(ConnectionMonitor.ConnectionType type, long l){
        boolean changed = true;

       // A handle of -1 always counts as a change
       if (l == -1L)
          changed = true;
       else
          changed = networkHandle == l ? false : true;

        connectionType = type;
        networkHandle = l;
        if (changed)
           notifyObservers(type, l);
   }

    public synchronized void removeObserver(ConnectionListener observer) {
        if (appContext == null || appContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        ApmLog.i(TAG, "Stop monitoring from java observer " + observer);
        // The observer is removed before the reset below, so it is not told about that reset.
        observers.remove(observer);

        // When the last observer is removed, all callbacks and the receiver are unregistered
        // through stopMonitoring.
        if (observers.isEmpty()) {
            updateMonitoring(false);
        }

        // Every removal resets the state to UNKNOWN with handle 0. Remaining observers are
        // notified only if the stored handle was not already 0.
        updateConnection(ConnectionMonitor.ConnectionType.CONNECTION_UNKNOWN, 0L);
    }
}
