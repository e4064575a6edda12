package com.alberio.apm.core.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

// Watches the device's connection (default network callback from API 24, else the connectivity broadcast)
// and tells NetworkMonitor of type changes, lost and new networks.
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class ConnectionMonitor extends BroadcastReceiver {

    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public enum ConnectionType {
        CONNECTION_UNKNOWN, CONNECTION_ETHERNET, CONNECTION_WIFI, CONNECTION_MOBILE, CONNECTION_BLUETOOTH, CONNECTION_NONE
    }

    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public interface ConnectionCallback {
        void onConnectionTypeChanged(ConnectionType connectionType);

        void onConnectionLost();

        void onNetworkConnected(NetworkInfo2 info);
    }

    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public static final class AddressInfo {
        public final byte[] bytes;

        AddressInfo(byte[] bytes) {
            this.bytes = bytes;
        }
    }

    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public static final class NetworkInfo2 {
        public final String name;
        public final ConnectionType type;
        public final long netId;
        public final AddressInfo[] addresses;

        NetworkInfo2(String name, ConnectionType type, long netId, AddressInfo[] addresses) {
            this.name = name;
            this.type = type;
            this.netId = netId;
            this.addresses = addresses;
        }
    }

    // The ConnectivityManager calls of the monitor.
    @ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
    public static final class NetworkHelper {
        private final ConnectivityManager manager;

        NetworkHelper(Context context) {
            manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        public NetworkInfo currentType() {
            return manager == null ? null : manager.getActiveNetworkInfo();
        }

        public long currentHandle() {
            if (manager == null || Build.VERSION.SDK_INT < 23) {
                return -1L;
            }
            Network network = manager.getActiveNetwork();
            return network == null ? -1L : network.getNetworkHandle();
        }

        public void unregisterCallback(ConnectivityManager.NetworkCallback callback) {
            if (manager != null) {
                manager.unregisterNetworkCallback(callback);
            }
        }
    }

    final ConnectionCallback callback;
    public final Context context;
    public final NetworkHelper networkHelper;
    public ConnectivityManager.NetworkCallback networkCallback;
    public ConnectivityManager.NetworkCallback defaultNetworkCallback;
    public boolean receiverRegistered;

    public ConnectionMonitor(ConnectionCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
        this.networkHelper = new NetworkHelper(context);
        if (Build.VERSION.SDK_INT >= 24 && networkHelper.manager != null) {
            defaultNetworkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    NetworkInfo info = networkHelper.manager.getNetworkInfo(network);
                    LinkProperties link = networkHelper.manager.getLinkProperties(network);
                    AddressInfo[] addresses = new AddressInfo[0];
                    if (link != null) {
                        List<LinkAddress> list = link.getLinkAddresses();
                        addresses = new AddressInfo[list.size()];
                        for (int i = 0; i < addresses.length; i++) {
                            addresses[i] = new AddressInfo(list.get(i).getAddress().getAddress());
                        }
                    }
                    ConnectionMonitor.this.callback.onNetworkConnected(new NetworkInfo2(describe(info), normalize(info),
                            network.getNetworkHandle(), addresses));
                }

                @Override
                public void onLost(Network network) {
                    ConnectionMonitor.this.callback.onConnectionLost();
                }
            };
            networkHelper.manager.registerDefaultNetworkCallback(defaultNetworkCallback);
        } else {
            context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            receiverRegistered = true;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        callback.onConnectionTypeChanged(normalize(networkHelper.currentType()));
    }

    public ConnectionType normalize(NetworkInfo info) {
        if (info == null || !info.isConnected()) {
            return ConnectionType.CONNECTION_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return ConnectionType.CONNECTION_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return ConnectionType.CONNECTION_MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return ConnectionType.CONNECTION_ETHERNET;
            case ConnectivityManager.TYPE_BLUETOOTH:
                return ConnectionType.CONNECTION_BLUETOOTH;
            default:
                return ConnectionType.CONNECTION_UNKNOWN;
        }
    }

    public String describe(NetworkInfo info) {
        if (info == null) {
            return "";
        }
        String extra = info.getExtraInfo();
        return extra != null ? extra : info.getTypeName();
    }
}
