/*
 * Builds an encoded JSON report of app details from a list of entries and hands it to ReportCenter
 * for upload. doBackground looks up each KeyValueEntry and keeps the ones AppInfoCollector
 * resolves. It then adds device info and the app key, serializes everything and returns the
 * PayloadUtils-encoded string. onSuccess submits that string with report type 37. A null result,
 * from a missing context or from no resolvable entries, means nothing is uploaded.
 */
package app.guard;

import android.content.Context;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public final class AppListUploadTask extends AbsTask<String> {

	/**
	 * Raw list whose elements are cast to KeyValueEntry in doBackground, so any other element type
	 * throws ClassCastException there.
	 */
	public final List apps;

	public AppListUploadTask(List apps) {
		this.apps = apps;
	}

	@Override
	public String doBackground() {
		final Context context = WxgzHellper.getInstance().getContext();
		if (context == null) {
			return null;
		}

		ProcessReport report = new ProcessReport();

		for (int i = 0; i < this.apps.size(); i++) {
			ProcessReport.ProcessInfo process = new ProcessReport.ProcessInfo();
			KeyValueEntry appInfo = (KeyValueEntry) this.apps.get(i);

			// Entries for which collect returns null are skipped, so the appList array can be
			// shorter than apps.
			AppInfoCollector.AppInfo info = AppInfoCollector.collect(context, appInfo.name);
			if (info != null) {
				// The ProcessInfo fields act as carriers: pid holds the app name, user the package
				// name, parentPid the path, processName the version and command the entry's value.
				// The serialization loop below reads them back under the same mapping.
				process.pid = info.appName;
				process.user = info.packageName;
				process.parentPid = info.path;
				process.processName = info.version;
				process.command = appInfo.value;
				report.processes.add(process);
			}
		}

		if (report.processes.isEmpty()) {
			return null;
		}

		PayloadUtils.fillDeviceInfo(context, report, null);

		final String appkey = WxgzHellper.getInstance().getAppkey();
		JSONObject object = new JSONObject();
		// A JSONException is only printed; the object is still serialized with whatever keys were
		// added before it.
		try {
			if (appkey == null) {
				object.put("appKey", "");
			} else {
				object.put("appKey", appkey);
			}
			PayloadUtils.putDeviceInfo(object, report);

			JSONArray list = new JSONArray();
			for (int i = 0; i < report.processes.size(); i++) {
				ProcessReport.ProcessInfo process = report.processes.get(i);
				JSONObject item = new JSONObject();
				if (process.pid == null) {
					item.put("appName", "");
				} else {
					item.put("appName", process.pid);
				}

				if (process.user == null) {
					item.put("appPackageName", "");
				} else {
					item.put("appPackageName", process.user);
				}

				if (process.parentPid == null) {
					item.put("appPath", "");
				} else {
					item.put("appPath", process.parentPid);
				}

				if (process.processName == null) {
					item.put("appVersion", "");
				} else {
					item.put("appVersion", process.processName);
				}

				if (process.command == null) {
					item.put("appSignMD5", "");
				} else {
					item.put("appSignMD5", process.command);
				}
				list.put(item);

			}

			object.put("appList", list);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String payload = object.toString();
		return payload != null ? PayloadUtils.encode(payload) : null;

	}

	@Override
	public void onSuccess(String result) {
		// A null or empty result, as returned when no entry resolved, is not uploaded.
		if (!TextUtils.isEmpty(result)) {
			ReportCenter.Holder.INSTANCE.uploadAsync(37, result);
		}
	}

	@Override
	public void onError(Throwable ex, boolean isCallbackError) {
	}
}
