/* Stand-in for the JPush SDK's cn.jpush.android.api.JPushInterface (not served by any registry): the push
 * service is not rebuilt, so an opened notification is only logged. */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
        Log.i("JPushInterface", "notification opened, msgId: " + msgId + ", platform: " + whichPushSDK);
    }
}
