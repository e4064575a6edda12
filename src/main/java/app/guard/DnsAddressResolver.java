package app.guard;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkRequest;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class DnsAddressResolver {
    public List<InetAddress>dnsServers = new ArrayList<>();
    @TargetApi(21)
    public DnsAddressResolver(Context context) {

        List<InetAddress> dns = PayloadUtils.findDnsByReflection();

        if (dns == null) {
            dns = PayloadUtils.findDnsByExec();
        }
        if (dns == null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkRequest.Builder builder = new NetworkRequest.Builder();
            if (manager != null) {
                try {
                    manager.registerNetworkCallback(builder.build(),  new ConnectivityManager.NetworkCallback() {
                        @Override
                        public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                            if (linkProperties != null){
                                dnsServers.addAll(linkProperties.getDnsServers());
                            }
                            DnsAddressResolver.setReady(DnsAddressResolver.this, true);
                        }
                    });


                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        } else {
            dnsServers.addAll(dns);
        }
    }

    public static boolean setReady(DnsAddressResolver resolver, boolean ready) {
        return ready;
    }
}
