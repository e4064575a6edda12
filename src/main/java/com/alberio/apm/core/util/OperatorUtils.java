/*
 * Reports the mobile network operator of the device. getOperatorCode reads the operator numeric
 * string from TelephonyManager and folds a fixed set of values into CM, CU or CT. getOperatorName
 * turns those three codes into fixed Chinese labels. Every public method is static synchronized,
 * so calls from different threads run one at a time.
 */
package com.alberio.apm.core.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.utils.Utils;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class OperatorUtils {

    @SuppressLint("MissingPermission")
    public static synchronized String getCurrentNetworkName(Context ctx) {
        return Utils.getCurNetworkName(ctx);
    }

    public static synchronized String getOperatorName(Context ctx) {
        String operCode = getOperatorCode(ctx);
        String result = "";
        // Any other code gives an empty string, including "unknown" and a raw operator string
        // passed through unchanged.
        switch (operCode) {
            case "CM":
                result = "移动";
                break;
            case "CT":
                result = "电信";
                break;
            case "CU":
                result = "联通";
                break;
            default:
                break;
        }

        return result;
    }

    public static synchronized String getOperatorCode(Context ctx) {
        if (ctx == null) {
            return "unknown";
        }

        String iMSI = null;
        TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            iMSI = telephonyManager.getNetworkOperator();
        }
        // A null Context, a missing TelephonyManager or an empty operator string all yield
        // "unknown".
        if (!TextUtils.isEmpty(iMSI)) {
            String ret;
            if ("46000".equals(iMSI) || "46002".equals(iMSI) || "46007".equals(iMSI)) {
                ret = "CM";
            } else if ("46001".equals(iMSI) || "46006".equals(iMSI)) {
                ret = "CU";
            } else if ("46003".equals(iMSI) || "46005".equals(iMSI) || "46011".equals(iMSI)) {
                ret = "CT";
            } else {
                // Values outside the listed groups are returned as they are, so callers may get
                // raw numeric text rather than a two-letter code.
                ret = iMSI;
            }
            return ret;
        } else {
            return "unknown";
        }
    }
}
