/*
 * Accepts a TLS hostname only when it equals, ignoring case, the host taken from the configured
 * value. The SSL session is not consulted.
 */
package app.guard;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.net.URI;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public final class HostMatchVerifier implements HostnameVerifier {
    public final String host;

    public HostMatchVerifier(String host) {
        this.host = host;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // A null configured value, or a null or empty hostname, is rejected.
        if (this.host == null || hostname == null || hostname.isEmpty()) {
            return false;
        }
        return hostname.equalsIgnoreCase(expectedHost(this.host));
    }

    /**
     * A value containing "://" is parsed as a URI and reduced to its host, dropping scheme, port
     * and path. If parsing fails or yields no host, the trimmed value itself is compared.
     */
    private static String expectedHost(String value) {
        if (value.contains("://")) {
            try {
                String parsed = new URI(value.trim()).getHost();
                if (parsed != null) {
                    return parsed;
                }
            } catch (Exception e) {
                return value.trim();
            }
        }
        return value.trim();
    }
}
