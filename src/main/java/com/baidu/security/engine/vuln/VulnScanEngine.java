/*
 * Checks files and the device for two known vulnerability kinds through a native scanner. One
 * process-wide instance keeps the application context. initialize must run before scanApk, because
 * it creates the static native scanner that scanApk calls. getVulns builds its list once and
 * caches it statically.
 */
package com.baidu.security.engine.vuln;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.droidsploit.VulnDroidNative;
import com.baidu.security.engine.bde.avp.AvpConfig;
import com.baidu.security.engine.model.ScanTarget;
import com.baidu.security.util.DebugLog;
import com.baidu.security.util.DeviceInfo;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class VulnScanEngine implements VulnEngine {

	private static final String logTag = AvpConfig.sdkName;
	private static final boolean debugEnabled = AvpConfig.enabled;

	private static volatile VulnScanEngine instance = null;
	
	private static List<ScanTarget> cachedVulns = null;

	private Context appContext = null;

	private VulnEngine.State state = VulnEngine.State.STATE_NOT_WORKING;

	private static VulnDroidNative nativeScanner = null;

	private VulnScanEngine(Context context) {
		appContext = context.getApplicationContext();
	}

	public static VulnScanEngine getInstance(Context context) {

		if (instance == null) {
			// Checked again under the class lock, so threads racing past the first test still
			// create one instance. Later calls ignore their context.
			synchronized (VulnScanEngine.class) {
				if (instance == null) {
					instance = new VulnScanEngine(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Returns 1 when the native message starts with fakeid# and 2 for masterkey#, both compared
	 * case-insensitively. Returns 0 for no message, for other text, or when the native library is
	 * disabled.
	 */
	public int scanApk(String apkPath) {
		String apkErrMsg = null;
		if (!VulnDroidNative.disabled) {
			apkErrMsg = nativeScanner.vulnScanApk(apkPath);
		}

		int vulnResult = 0;
		if (!TextUtils.isEmpty(apkErrMsg)) {
			String lowerErrMsg = apkErrMsg.toLowerCase();
			if (lowerErrMsg.startsWith("fakeid#")) {
				vulnResult = 1;
			}
			if (lowerErrMsg.startsWith("masterKey#".toLowerCase())) {
				vulnResult = 2;
			}
		}

		return vulnResult;
	}

	public boolean initialize(String absApkPath) {
		nativeScanner = new VulnDroidNative(absApkPath);
		state = VulnEngine.State.STATE_IDLE;
		return true;
	}

	public List<ScanTarget> getVulns() {
		if (cachedVulns == null) {
			String brand = DeviceInfo.getManufacturerOrUnknown(this.appContext).toLowerCase();
			int sdkVersion = Integer.MAX_VALUE;
			int sdkInt = Build.VERSION.SDK_INT;
			try {
				// Scales the release digits up, e.g. "4.4" becomes 440
				sdkVersion = Integer.parseInt(Build.VERSION.RELEASE.replace(".", ""));
				// Short versions are scaled up: "9" gives 90 then 900, "10" gives 100 then 1000,
				// while "4.4.2" stays 442. A non-numeric release leaves Integer.MAX_VALUE.
				if (sdkVersion <= 10) {
					sdkVersion *= 10;
				}
				if (sdkVersion <= 100) {
					sdkVersion *= 10;
				}
			} catch (NumberFormatException e) {
				DebugLog.d(AvpConfig.sdkName, " vulnScanOs exception : " + e.getMessage());
			}
			int vulnResult = 0;

			if (debugEnabled) {
				StringBuilder sb = new StringBuilder();
				sb.append("Brand = ");
				sb.append(brand);
				sb.append("  sdkVersion = ");
				sb.append(sdkVersion);
				sb.append("    Build.VERSION.RELEASE = ");
				sb.append(Build.VERSION.RELEASE);
				sb.append("  sdkInt = ");
				sb.append(sdkInt);
				sb.append("    ");
				sb.append("vulnResult");
				sb.append(" = ");
				sb.append(0);
				DebugLog.d(logTag, sb.toString());
			}
			this.cachedVulns = buildVulns(vulnResult);
			return this.cachedVulns;
		}
		return this.cachedVulns;
	}
	
	/**
	 * Reads the argument as a bit mask: bit 0 adds FakeID with code 1 and bit 1 adds MasterKey
	 * with code 2, so 3 yields both. These codes match scanApk's results.
	 */
	private List<ScanTarget> buildVulns(int sdkInt){
		List<ScanTarget> targetList = new ArrayList<>();

		if ((sdkInt & 0x1) == 0x1) {
			targetList.add(new ScanTarget("FakeID", 1));
		}

		if ((sdkInt & 0x2) == 0x2) {
			targetList.add(new ScanTarget("MasterKey", 2));
		}
		
		Collections.sort(targetList);
		
		return targetList;
	}

}
