package com.thirdparty.sdk;

import android.net.wifi.IWifiManager;
import android.os.RemoteException;
import android.system.GaiException;
import android.system.Os;
import android.system.OsConstants;
import android.system.StructAddrinfo;

/** A third-party SDK's class, in the package the host has the SDK listener watch. */
public class HostLookup {
    public static void lookup(String host) {
        try {
            StructAddrinfo hints = new StructAddrinfo(); // as InetAddress's lookup asks on a device
            hints.ai_flags = OsConstants.AI_ADDRCONFIG;
            Os.android_getaddrinfo(host, hints, 0);
        } catch (GaiException ignored) {
        }
    }

    /** The Wi-Fi connection, asked of the service's interface object as WifiManager does. */
    public static Object wifiInfo(Object wifiService) throws RemoteException {
        return ((IWifiManager) wifiService).getConnectionInfo("com.thirdparty.sdk", null);
    }
}
