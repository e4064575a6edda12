/*
 * Reports network and carrier information for a Context. getCarrierName reads the operator code
 * from TelephonyManager, maps three groups of listed codes to fixed names and returns any other
 * code as is, or "unknown" when there is no context or no code. getNetworkType then maps that
 * carrier name to a type string. Every method is static synchronized, so calls from different
 * threads run one at a time.
 */
package com.alberio.apm.core.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.utils.Utils;

@ModuleAnnotation("")
public final class NetworkUtils {

    /**
     * The annotation only silences a lint warning; it does not grant any permission.
     */
    @SuppressLint("MissingPermission")
    public synchronized static String getCurrentNetworkName(Context context) {
        return Utils.getCurNetworkName(context);
    }


    public synchronized static String getNetworkType(Context context) {
        String carrierName = getCarrierName(context);

        String carrierType = "";

        // string switch on the carrier name, matched by hash code first
        int hash = carrierName.hashCode();
        // Each branch checks hashCode before equals, the expanded form of a switch on a String. A
        // name that matches no branch leaves carrierType at its initial value.
        if (hash == 2154 && carrierName.equals("")) {
            carrierType = "";
        } else if (hash == 2162 && carrierName.equals("")) {
            carrierType = "";
        } else if (hash == 2161 && carrierName.equals("")) {
            carrierType = "";
        }

        return carrierType;
    }

    public synchronized static String getCarrierName(Context context) {
        String carrierName = "";

        if (context == null) {
            carrierName = "unknown";
            return carrierName;
        }

        // getSystemService may return null, and that case falls to the empty-operator branch
        // below, giving "unknown".
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String operator = null;

        if (telephonyManager != null) {
            operator = telephonyManager.getNetworkOperator();
        }

        // TextUtils.isEmpty covers both a null and an empty operator code, so either one gives
        // "unknown".
        if (!TextUtils.isEmpty(operator)) {

            if ("46000".equals(operator) || "46002".equals(operator) || "46007".equals(operator)) {

                carrierName = "";

            } else if ("46001".equals(operator) || "46006".equals(operator)) {

                carrierName = "";

            } else if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {

                carrierName = "";
            } else {
                // Codes outside the listed groups are returned unchanged, so callers can receive
                // the raw operator code string.
                carrierName = operator;
            }
        } else {
            carrierName = "unknown";
        }

        return carrierName;

    }


}
