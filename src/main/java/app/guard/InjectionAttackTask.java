/*
 * Turns one attack description JSON into an encoded upload for report type 52. doBackground copies
 * fields from attackInfo into an AttackReport4 and adds device info and the app key. It serializes
 * and encodes the result, then calls onUpdate itself, which forwards the string to the
 * ReportCenter given in the constructor. The task's own result is always null, so onSuccess has
 * nothing to do.
 */
package app.guard;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.ixnetec.sdk.WxgzHellper;
import com.ixnetec.sdk.xutils.common.task.AbsTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 攻击信息上报任务。
 *
 * <p>在后台组装攻击信息 JSON 并编码，再通过 onUpdate 交给上报中心。
 */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class InjectionAttackTask extends AbsTask<String> {

	/**
	 * Receives the encoded payload through uploadAsync in onUpdate.
	 */
	public final ReportCenter callback;

	public final int frameType;

	public final JSONObject attackInfo;

	public InjectionAttackTask(
		ReportCenter callback,
		int frameType,
		JSONObject attackInfo) {
		this.frameType = frameType;
		this.callback = callback;
		this.attackInfo = attackInfo;
	}

	@Override
	public void onError(Throwable ex, boolean isCallbackError) {
		SdkLogger.logThrowable(ex);
	}

	@Override
	public void onUpdate(int what, Object... update) {
		// Only code 52 is forwarded; other codes carrying data are ignored, and a null or empty
		// update array is only logged.
		if (update != null && update.length > 0) {
			switch (what) {
				case 52:
					callback.uploadAsync(52, (String)update[0]);
					break;
			}
		} else {
			SdkLogger.logDebug(ReportCenter.TAG, "request uploadDebug data is null");
		}

	}

	@Override
	public void onSuccess(String result) {
	}

	@Override
	public String doBackground() {
		final int frameTypeSnapshot = this.frameType;
		JSONObject attackInfoSnapshot = this.attackInfo;
		AttackReport4 attack = null;

		// With no attackInfo nothing is built and nothing is sent.
		if (attackInfoSnapshot != null) {
			attack = new AttackReport4();
			// The AttackReport4 fields act as carriers: name holds the frame type, path the file
			// name, md5 the file hash, level the attack name and sha1 the process id. The JSON
			// block below maps them to frameType, attackFileName, attackFileMD5, attackProcessName
			// and attackProcessId.
			attack.name = String.valueOf(frameTypeSnapshot);
			attack.path = attackInfoSnapshot.optString("attackFileName");
			attack.md5 = attackInfoSnapshot.optString("attackMd");
			attack.level = attackInfoSnapshot.optString("attackName");
			attack.sha1 = attackInfoSnapshot.optString("attackPid");
			attack.attackSteps = PayloadUtils.parseSteps(attackInfoSnapshot.optString("step"));
		}


		if (attack != null) {
			JSONObject object;
			Context context = WxgzHellper.getInstance().getContext();
			String payload = "";
			// Without a context the payload stays an empty string, which is still encoded and
			// forwarded.
			if (context != null) {
				String appkey = WxgzHellper.getInstance().getAppkey();
				PayloadUtils.fillDeviceInfo(context, attack, "3");
				object = new JSONObject();
				try {
					if (appkey == null) {
						object.put("appKey", "");
					} else {
						object.put("appKey", appkey);
					}
					if (attack.path == null) {
						object.put("attackFileName", "");
					} else {
						object.put("attackFileName", attack.path);
					}
					if (attack.name == null) {
						object.put("frameType", "");
					} else {
						object.put("frameType", attack.name);
					}
					if (attack.md5 == null) {
						object.put("attackFileMD5", "");
					} else {
						object.put("attackFileMD5", attack.md5);
					}
					if (attack.sha1 == null) {
						object.put("attackProcessId", "");
					} else {
						object.put("attackProcessId", attack.sha1);
					}
					if (attack.level == null) {
						object.put("attackProcessName", "");
					} else {
						object.put("attackProcessName", attack.level);
					}
					PayloadUtils.putDeviceInfo(object, attack);
					PayloadUtils.putAttackSteps(object, "attackStep", attack.attackSteps);
				} catch (JSONException ignored) {
				}
				// Because a JSONException is ignored, the payload holds whatever keys were put
				// before it.
				payload = object.toString();
			}
			// Called directly rather than posted, so the upload request runs on the thread
			// executing doBackground.
			onUpdate(52, payload != null ? PayloadUtils.encode(payload) : null);
		}
		return null;
	}
}
