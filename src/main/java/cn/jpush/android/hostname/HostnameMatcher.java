/*
 * Accepts a TLS hostname only when it is non-empty and equal, case-sensitively, to the name given
 * at construction; the SSL session is not consulted.
 */
package cn.jpush.android.hostname;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

@ModuleAnnotation("ef4fbfd45e16bb8f22b6a059fcdb9500-jetified-jpush-4.8.1-runtime")
public class HostnameMatcher implements HostnameVerifier {
    public String hostName;

    public HostnameMatcher(String hostName) {
        this.hostName = hostName;
    }
    @Override
    public boolean verify(String hostname, SSLSession session) {
        if (TextUtils.isEmpty(hostname)){
            return false;
        }
        return TextUtils.equals(hostName, hostname);
    }
}
