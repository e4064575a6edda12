/*
 * Captures a device snapshot into static fields once, during class initialization. toJson then
 * copies those cached values into a new JSONObject under fixed snake_case keys. Nothing is re-read
 * afterwards, so any later change on the device does not appear in the output. The values come
 * from DeviceInfo getters and from ExceptionReporter's shell and CPU reads.
 */
package com.baidu.security.util;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class DeviceProfile {
    private static String productModel = DeviceInfo.getModel();
    private static String buildDisplayId = DeviceInfo.getDisplay();
    private static String buildVersionRelease = DeviceInfo.getReleaseVersion();
    private static String buildVersionSdk = DeviceInfo.getSdkVersion();
    private static String hardware = DeviceInfo.getHardware();
    private static String productPlatform = DeviceInfo.getPlatform();
    private static String productManufacturer = DeviceInfo.getManufacturer();
    private static String productBrand = DeviceInfo.getBrand();
    private static String linuxVersion;
    private static String cpuInfo;
    private static String buildVersionIncremental;
    private static String buildDateUtc;
    private static String linuxRelease;

    static {
        // Keeps only the text after the last '#', so "Linux version X #1 SMP" becomes "1 SMP".
        // Text with no '#' is kept whole.
        String[] versionParts = ExceptionReporter.runShellCommand("cat /proc/version").split("#");
        linuxVersion = versionParts[versionParts.length - 1];
        cpuInfo = ExceptionReporter.getCpuInfo();
        buildVersionIncremental = DeviceInfo.getIncrementalVersion();
        // Reads the same property as DeviceInfo.getBuildDateUtc, but through the setAccessible
        // path.
        buildDateUtc = DeviceInfo.getSystemProperty("ro.build.date.utc");
        linuxRelease = DeviceInfo.getOsVersion();
    }

    public static JSONObject toJson() {
        JSONObject obj = new JSONObject();
        // A null field value makes put drop that key instead of failing, so the object can hold
        // fewer than all thirteen keys.
        try {
            obj.put("product_model", productModel);
            obj.put("build_display_id", buildDisplayId);
            obj.put("build_version_release", buildVersionRelease);
            obj.put("build_version_sdk", buildVersionSdk);
            obj.put("hardware", DeviceProfile.hardware);
            obj.put("product_platform", productPlatform);
            obj.put("product_manufacturer", productManufacturer);
            obj.put("product_brand", productBrand);
            obj.put("cpu_info", cpuInfo);
            obj.put("linux_version", linuxVersion);
            obj.put("build_version_incremental", buildVersionIncremental);
            obj.put("build_date_utc", buildDateUtc);
            obj.put("linux_release", linuxRelease);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
