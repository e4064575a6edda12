package app.guard;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Pair;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public final class WifiRiskTask extends AbsTask<String> {
    @Override
    public String doBackground() {
        Context context;
        context = WxgzHellper.getInstance().getContext();
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean hasNetwork = false;
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                hasNetwork = true;
            }
        }
        Pair<String, Integer> safetyPair = null;
        String nettype = null;
        boolean useVPN = false;
        if (hasNetwork) {
            nettype = DeviceUtils.getNetworkType(context);
            try {
                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                if (interfaces != null) {
                    Iterator i = Collections.list(interfaces).iterator();
                    while (i.hasNext()) {
                        NetworkInterface interf = (NetworkInterface) i.next();
                        if (interf.isUp() && interf.getInterfaceAddresses().size() != 0 && ("tun0".equals(interf.getName()) || "ppp0".equals(interf.getName()))) {
                            useVPN = true;
                            break;
                        }
                    }
                }
            } catch (Throwable e) {
            }
            String proxyHost = System.getProperty("http.proxyHost");
            String strProxyPort = System.getProperty("http.proxyPort");
            int proxyPort = PayloadUtils.parseIntSafe(strProxyPort == null ? "-1" : strProxyPort);
            Pair<String, Integer> proxy = new Pair<String, Integer>(proxyHost, proxyPort);
            if (!TextUtils.isEmpty(proxy.first) && proxy.second != null) {
                int proxyPortTemp = proxy.second;
            }
            if ("wifi".equals(nettype)) {
                WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi.getConnectionInfo();
                List<WifiConfiguration> configList = wifi.getConfiguredNetworks();
                for (WifiConfiguration conf : configList) {
                    String ssid = conf.SSID;
                    ssid = ssid.replace("\"", "");
                    String currentSSID = info.getSSID();
                    currentSSID = currentSSID.replace("\"", "");
                    if (currentSSID.equals(ssid) && info.getNetworkId() == conf.networkId) {
                        if (conf.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
                            safetyPair = new Pair<String, Integer>("WPA/WPA2 PSK", 2);//两个都是WPA-PSK加密方式
                        } else if (conf.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) || conf.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
                            safetyPair = new Pair<String, Integer>("EAP", 3);//两个都是WPA-EAP加密方式
                        } else {
                            if (conf.wepKeys[0] != null) {
                                safetyPair = new Pair<String, Integer>("WEP", 1);
                            } else {
                                safetyPair = new Pair<String, Integer>("NONE", 0);
                            }
                        }
                        break;
                    }
                }
                if (safetyPair == null) {
                    safetyPair = new Pair<String, Integer>("NONE", 0);
                }
            }
        }
        int safetyLever = 0;
        if (safetyPair != null) {
            safetyLever = safetyPair.second;
        }
        boolean safety = "wifi".equals(nettype) && safetyLever < 2;
        if (!safety) {
            return null;
        }
        ConfigBean conf = new ConfigBean();
        conf.enabled = useVPN;
        conf.name = safetyPair == null ? null : safetyPair.first;
        conf.count = safetyLever;
        PayloadUtils.fillDeviceInfo(context, conf, null);
        String appKey = WxgzHellper.getInstance().getAppkey();
        JSONObject json = new JSONObject();
        try {
            //追加公用字段
            if (appKey == null) {
                json.put("appKey","");
            } else {
                json.put("appKey",appKey);
            }
            PayloadUtils.putDeviceInfo(json, conf);
            json.put("useVpn",conf.enabled?"1":"0");
            if (conf.name == null) {
                json.put("securityName","");
            } else {
                json.put("securityName",conf.name);
            }
            json.put("securityLevel",String.valueOf(conf.count));
        } catch (JSONException e) {
        }
        String sin = json.toString();

        String result = null;
        if (sin != null) {
            result = PayloadUtils.encode(sin);
        }
        if (result == null) {
            return null;
        }
        return result;
    }

    @Override
    public void onSuccess(String s) {
        if (!TextUtils.isEmpty(s)) {
            ReportCenter.Holder.INSTANCE.uploadAsync(56, s);
        }
    }

    @Override
    public void onError(Throwable t, boolean b) {

    }
}
