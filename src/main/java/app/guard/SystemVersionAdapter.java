/*
 * Factory that picks an implementation by OS level. Below Android 5.1 it returns
 * PackageInfoReader. From 5.1 up it reads the ro.build.version.preview_sdk property through
 * reflection on android.os.SystemProperties and returns ContextTaskImpl when the value is "1",
 * otherwise LollipopHook. Subclasses supply fixPermissions and getName.
 */
package app.guard;

import android.content.Context;
import android.os.Build;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public abstract class SystemVersionAdapter {

    public static SystemVersionAdapter create(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            String previewSdk = "";
            try {
                // The reflected class is cached in Preconditions, so later calls skip
                // Class.forName.
                if (Preconditions.systemPropertiesClass == null) {
                    Preconditions.systemPropertiesClass = Class.forName("android.os.SystemProperties");
                }
                previewSdk = (String) ReflectionUtils.invokeStatic(Preconditions.systemPropertiesClass, "get", "ro.build.version.preview_sdk", "");
            } catch (Exception e) {
                // Any reflection failure is printed and leaves previewSdk not equal to "1", so
                // LollipopHook is chosen.
                e.printStackTrace();
            }

            if ("1".equals(previewSdk)) {
                return new ContextTaskImpl(context);
            } else {
                return new LollipopHook(context);
            }
        } else {
            return new PackageInfoReader(context);
        }
    }

    public Object impl;

    public SystemVersionAdapter(Context context) {
    }

    public abstract void fixPermissions(File file, int callingUid);

    public abstract String getName();

}
