package cn.jpush.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.net.URISyntaxException;
import java.util.List;

public final class CommonServiceUtils {
    /** Action of the app's JPush common service (the service the app declares for the SDK). */
    static final String COMMON_SERVICE_ACTION = "cn.jiguang.user.service.action";

    /** Class name of the app's common service, or null when the app declares none. */
    public static String getCommonServiceClass(Context context) {
        Intent intent = new Intent(COMMON_SERVICE_ACTION);
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services == null || services.isEmpty() || services.get(0).serviceInfo == null) {
            return null;
        }
        return services.get(0).serviceInfo.name;
    }

    public static boolean hasPermission(Context context, String permission) {
        return context != null
                && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Throwable e) {
            return false;
        }
    }

    public static Intent parseIntentUri(String uri, int flags) throws URISyntaxException {
        return Intent.parseUri(uri, flags);
    }
}
