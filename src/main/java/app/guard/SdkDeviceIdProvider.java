package app.guard;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The SDK's own device id: made once, then kept in the SDK's preferences.
 */
public final class SdkDeviceIdProvider {
    public static synchronized String getDeviceId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("wxgz_sdk", Context.MODE_PRIVATE);
        String id = sp.getString("sdkDeviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("sdkDeviceId", id).apply();
        }
        return id;
    }
}
