/*
 * Keeps static, process-wide maps from string keys to local binders, remote binders and extra
 * objects; getService reads only the local map and returns null for an unknown key.
 */
package app.guard;

import android.os.IBinder;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class BinderRegistry {
    public static Map<String, IBinder> services = new HashMap<>(1);
    public static Map<String, IBinder> remoteServices = new HashMap<>(1);
    public static Map<String, Object> extras = new HashMap<>(1);


    public static IBinder getService(String key) {
        return services.get(key);
    }
}
