package app.guard;

import android.os.Build;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class DeviceKeyManager {
    public static volatile DeviceKeyManager instance;
    public String key = null;

    public DeviceKeyManager() {
        key = sha256Hex(Build.FINGERPRINT + "#$ERDTS$D%F^Gojikbh");
        key = key.substring(0, 16);
    }

    public static DeviceKeyManager getInstance() {
        if (instance == null) {
            synchronized (DeviceKeyManager.class) {
                if (instance == null) {
                    instance = new DeviceKeyManager();
                }
            }
        }
        return instance;
    }

    public final String sha256Hex(String content) {
        if (content != null && content.length() > 0) {
            try {
                MessageDigest mDigest = MessageDigest.getInstance("SHA-256");
                mDigest.update(content.getBytes());
                byte[] by = mDigest.digest();
                StringBuffer buf = new StringBuffer();
                for (int i = 0; i < by.length; i++) {
                    String hex = Integer.toHexString(0xff & by[i]);
                    if (hex.length() == 1) {
                        buf.append('0');
                    }
                    buf.append(hex);
                }
                return buf.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
