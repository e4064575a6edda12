/*
 * Reports test mode when the metadata bundle from ConfigStore has a non-empty "mode" string equal
 * to "test" in any case, such as "TEST" or "Test". A missing bundle, key or value yields false.
 */
package cn.jpush.android.debug;

import android.os.BaseBundle;
import android.text.TextUtils;

import cn.jpush.android.config.ConfigStore;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ef4fbfd45e16bb8f22b6a059fcdb9500-jetified-jpush-4.8.1-runtime")
public class DebugModeChecker {

    public static boolean isTestMode() {
        BaseBundle bundle = ConfigStore.getMetaData();
        if (bundle == null) return false;
        if (!bundle.containsKey("mode")) return false;
        String mode = bundle.getString("mode");
        if (TextUtils.isEmpty(mode)) return false;
        if (TextUtils.equals(mode.toLowerCase(), "test")) return true;
        return false;
    }
}
