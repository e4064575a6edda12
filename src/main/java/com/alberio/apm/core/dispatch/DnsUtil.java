/*
 * Looks up the device's DNS server addresses and returns them as host-address strings, trying up
 * to three sources in order. On API 23 and later it first asks the active network's
 * LinkProperties. If that gives null, it reads the net.dns1 to net.dns4 system properties by
 * reflection, and if that is also null it runs getprop and scans the output. Each source returns
 * null to mean "try the next one", and getDnsServers converts the first non-null list to strings.
 * No state is kept between calls.
 */
package com.alberio.apm.core.dispatch;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.os.Build;

import com.alberio.apm.core.ApmLog;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class DnsUtil {

    private static final String TAG = "DnsUtil";

    /**
     * Calls the hidden android.os.SystemProperties.get(String) by reflection for four fixed
     * property names. Empty values and repeated addresses are skipped, so the list holds at most
     * four distinct addresses. An empty result or any exception gives null, so the caller moves on
     * to getprop.
     */
    private static List<InetAddress> getDnsByReflection() {
        try {
            Class systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            ArrayList<InetAddress> dnses = new ArrayList<InetAddress>(5);
            String[] propNames = new String[] {
                    "net.dns1", "net.dns2", "net.dns3", "net.dns4"
            };
            for (String s : propNames) {
                String dns = (String) get.invoke(null, s);
                if (dns == null || dns.length() == 0) {
                    continue;
                }
                // A literal IP is parsed without a lookup. A value that cannot be resolved throws
                // UnknownHostException, which the catch below handles, so the remaining properties
                // are not read.
                InetAddress inetAddress = InetAddress.getByName(dns);
                if (inetAddress == null) {
                    continue;
                }
                String hostAddress = inetAddress.getHostAddress();
                if (hostAddress == null || hostAddress.length() == 0) {
                    continue;
                }
                // contains relies on InetAddress.equals, which compares address bytes, so a server
                // listed in two properties is kept once.
                if (dnses.contains(inetAddress)) {
                    continue;
                }
                dnses.add(inetAddress);
            }

            // Null, rather than an empty list, is what tells getDnsServers to try the next source.
            if (dnses.size() > 0) {
                return dnses;
            }
        } catch (Exception e) {
            ApmLog.w(TAG, "Exception in findDNSByReflection" + e.getMessage());
        }
        return null;
    }

    /**
     * Returns one string per address from the first source that gives a non-null list, or null
     * when all three give null. The LinkProperties source returns a non-null list once its
     * permission and service checks pass, even if that list is empty. In that case the result is
     * an empty array and the other sources are not tried.
     */
    public static String[] getDnsServers(Context context) {
        List<InetAddress> dns = null;
        // getActiveNetwork is an API 23 call, so older devices go straight to the property-based
        // sources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dns = getDnsFromLinkProperties(context);
        }
        if (dns == null) {
            dns = getDnsByReflection();
            if (dns == null) {
                dns = getDnsByCommand();
                if (dns == null) {
                    return null;
                }
            }
        }
        String[] result = new String[dns.size()];
        for (int i = 0, len = result.length; i < len; i++) {
            result[i] = dns.get(i).getHostAddress();
            ApmLog.i(TAG, "getDnsServers[" + i + "] : " + result[i]);
        }
        return result;
    }

    private static List<InetAddress> getDnsByCommand() {
        Process process = null;
        LineNumberReader lineNumberReader = null;
        try {
            process = Runtime.getRuntime().exec("getprop");
            InputStream dnsStream = process.getInputStream();
            lineNumberReader = new LineNumberReader(
                    new InputStreamReader(dnsStream));
            ArrayList<InetAddress> dnses = new ArrayList<InetAddress>(5);
            String line;
            while ((line = lineNumberReader.readLine()) != null) {
                // getprop lines look like "[name]: [value]"
                int split = line.indexOf("]: [");
                if (split == -1) {
                    continue;
                }
                // substring(1, split) drops the leading "[". split + 4 skips the four-character
                // "]: [" separator, and length() - 1 drops the trailing "]".
                String property = line.substring(1, split);
                String value = line.substring(split + 4, line.length() - 1);
                if (property.endsWith(".dns")
                        || property.endsWith(".dns1")
                        || property.endsWith(".dns2")
                        || property.endsWith(".dns3")
                        || property.endsWith(".dns4")) {
                    InetAddress inetAddress = InetAddress.getByName(value);
                    if (inetAddress == null) {
                        continue;
                    }
                    String hostAddress = inetAddress.getHostAddress();
                    if (hostAddress == null || hostAddress.length() == 0) {
                        continue;
                    }
                    dnses.add(inetAddress);
                }
            }
            if (dnses.size() > 0) {
                return dnses;
            }
        } catch (IOException e) {
            ApmLog.e(TAG, "getByCommand error" + e.getMessage());
        } finally {
            if (lineNumberReader != null) {
                try {
                    lineNumberReader.close();
                } catch (IOException ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return null;
    }

    @SuppressLint("MissingPermission")
    @TargetApi(Build.VERSION_CODES.M)
    private static List<InetAddress> getDnsFromLinkProperties(Context context) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        List<InetAddress> result = new ArrayList<>();
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return null;
            }
            LinkProperties linkProperties = cm.getLinkProperties(cm.getActiveNetwork());
            if (linkProperties == null) {
                return null;
            }
            for (java.net.InetAddress address : linkProperties.getDnsServers()) {
                // Only IPv4 and IPv6 addresses are kept; any other InetAddress subtype is logged
                // and skipped.
                if (address instanceof Inet4Address || address instanceof Inet6Address) {
                    result.add(address);
                } else {
                    ApmLog.e(TAG, "Found unknown dns server: " + address.getHostAddress() + " ignore");
                }
            }
        } catch (Throwable e) {
            ApmLog.e(TAG, "getDnsServersFromAndroid8", e);
        }
        return result;
    }
}
