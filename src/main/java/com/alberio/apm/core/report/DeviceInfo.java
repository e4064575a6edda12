/*
 * Gathers device fields for report parameters: the OS release with an "android/" prefix, the
 * model, the CPU ABI, and uuid and imsi values passed through CryptoUtils.encrypt with
 * ApmConstants.SECRET_KEY. MufKitReporter reads these public fields directly, and everything
 * except the private setUserId is done in the constructor.
 */
package com.alberio.apm.core.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alberio.apm.core.ApmLog;
import com.alberio.apm.core.config.ApmConstants;
import com.alberio.muf.utils.CryptoUtils;
import com.alberio.muf.MUFEngine;
import com.alberio.muf.auth.MufEngine;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.utils.Utils;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class DeviceInfo {

    public Context context;
    public String uuid = "unknown";
    public String osVersion = "unknown";
    public String model = "unknown";
    public String imsi = "unknown";
    public String cpuAbi;

    public DeviceInfo(Context context) {
        this.context = context;
        String version = Build.VERSION.RELEASE;
        // An empty release string keeps "unknown" rather than producing a bare "android/".
        if (TextUtils.isEmpty(version)) {
            this.osVersion = "unknown";
        } else {
            this.osVersion = "android/" + version;
        }
        this.model = Utils.getModel();
        String simSerialNumber = "unknown";
        // Zero is PackageManager.PERMISSION_GRANTED; without the permission the literal "unknown"
        // is encrypted and stored instead.
        if (context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") == 0) {
            simSerialNumber = com.alberio.apm.core.util.DeviceInfo.getImsi(context, simSerialNumber);
        }
        String secretKey = ApmConstants.SECRET_KEY;
        this.imsi = CryptoUtils.encrypt(simSerialNumber, secretKey);
        // SUPPORTED_ABIS exists only from API 21, where its first entry is the preferred ABI;
        // older releases fall back to CPU_ABI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.cpuAbi = Build.SUPPORTED_ABIS[0];
        } else {
            this.cpuAbi = Build.CPU_ABI;
        }
        this.uuid = CryptoUtils.encrypt(MufEngine.getUuid(context), secretKey);
    }

    /**
     * 设置自定义用户标识
     *
     * @param id 用户标识 （用来唯一标识一个用户）
     */
    private void setUserId(String id) {
        // A null or empty id is ignored, and uuid keeps its current value.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        try {
            MUFEngine mufEngine = MUFEngine.getInstance(context);
            mufEngine.setUserId(id);
            String secretKey = ApmConstants.SECRET_KEY;
            // uuid is read again after the user id is set, so later reports carry whatever
            // MufEngine.getUuid returns after the change.
            uuid = CryptoUtils.encrypt(MufEngine.getUuid(context), secretKey);
        } catch (Exception e) {
            e.printStackTrace();
            ApmLog.e("ERROR", "setUserId error: " + e.getMessage());
        }
    }
}
