/*
 * Supplies a HostnameVerifier that hands each check to the platform default verifier from
 * HttpsURLConnection, so a hostname passes only when that default accepts it.
 */
package com.example.zhiyuanzhe.network;

import com.alberio.muf.plugin.ModuleAnnotation;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 主机名校验，交由系统默认校验器处理
 **/
@ModuleAnnotation("comom_home")
public class TrustAllHostnameVerifier {
    public static HostnameVerifier getTrustAllVerifier(){
        HostnameVerifier trustAllHostnameVerifier = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // The default verifier is looked up on every call, so a later change made through
                // setDefaultHostnameVerifier takes effect here too.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };

        return trustAllHostnameVerifier;
    }
}
