/*
 * Decides whether an in-app message may be shown under its frequency limits. It returns 0 to allow
 * it, or a status code to block it. checkFrequency stores the message in the shared config field,
 * then checks the app-wide limit and, only if that passes, the per-position limit. Both checks
 * clamp negative counts and intervals to 0 and turn intervals from seconds into milliseconds. When
 * ignoreTimeGap is set, the interval is forced to 0.
 */
package cn.jpush.android.inapp;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ef4fbfd45e16bb8f22b6a059fcdb9500-jetified-jpush-4.8.1-runtime")
public class InAppFrequencyHelper {
    private cn.jpush.android.entity.InAppMessage config;
    private boolean ignoreTimeGap;

    public InAppFrequencyHelper(boolean ignoreTimeGap) {
        this.ignoreTimeGap = ignoreTimeGap;
    }

    private int checkAppKeyFrequency(Context context) {
        int max = Math.max(this.config.adLimitCount, 0);
        // An interval of 30 becomes 30000 ms, and a negative interval becomes 0; multiplying a
        // long by 1000 keeps the product in long range.
        long timeGap = this.ignoreTimeGap ? 0L : Math.max(this.config.adLimitInterval, 0L) * 1000;
        cn.jpush.android.log.JLogger.d("InAppFrequencyHelper", "checkAppKeyFrequency - isIgnoreTimeGap: " + this.ignoreTimeGap + ", timeGap: " + timeGap);
        if (max > 0) {
            cn.jpush.android.log.JLogger.d("InAppFrequencyHelper", "set ad message LimitCount:" + max);
        }
        if (timeGap > 0) {
            cn.jpush.android.log.JLogger.d("InAppFrequencyHelper", "set ad message LimitInterval:" + timeGap);
        }
        int result = InAppHelper.checkAppKeyLimit(context, max, timeGap);
        // InAppHelper result mapping: -1 gives 1202, -2 gives 1203, -3 gives 1269, and any other
        // value, including 0, is returned unchanged.
        if (result == -1) {
            return 1202;
        }
        if (result != -2) {
            return result != -3 ? result : 1269;
        }
        return 1203;
    }

    private int checkPositionFrequency(Context context) {
        int limitCount = Math.max(this.config.adPosLimitCount, 0);
        long timeGap = this.ignoreTimeGap ? 0L : Math.max(this.config.adPosLimitInterval, 0) * 1000L;
        cn.jpush.android.log.JLogger.d("InAppFrequencyHelper", "checkPositionFrequency - isIgnoreTimeGap: " + this.ignoreTimeGap + ", timeGap: " + timeGap);
        if (limitCount > 0) {
            cn.jpush.android.log.JLogger.d("InAppFrequencyHelper", "set in-app message adpos LimitCount:" + limitCount);
        }
        if (timeGap > 0) {
            cn.jpush.android.log.JLogger.d("InAppFrequencyHelper", "set in-app message adpos LimitInterval:" + timeGap);
        }
        String position = this.config.adPosition;
        // A null or empty position falls back to the shared "default" key, so such messages are
        // counted together.
        if (TextUtils.isEmpty(position)) {
            position = "default";
        }
        int result = InAppHelper.checkPositionLimit(context, position, limitCount, timeGap);
        if (result == -1) {
            return 1332;
        }
        if (result != -2) {
            // Unlike the app-key check, any result other than -1, -2 or -3 is reported as 0 here.
            return result != -3 ? 0 : 1269;
        }
        return 1333;
    }

    public int checkFrequency(Context context, cn.jpush.android.entity.InAppMessage message) {
        // The message is kept in the field so that both private checks read the same config; each
        // call replaces it.
        this.config = message;
        int appKeyResult = checkAppKeyFrequency(context);
        // A non-zero app-key result is returned as it is, and the position limit is then not
        // checked.
        return appKeyResult == 0 ? checkPositionFrequency(context) : appKeyResult;
    }
}
