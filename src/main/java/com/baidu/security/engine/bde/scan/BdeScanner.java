/*
 * Scans a list of files with a native extraction library and a remote scan service, then returns
 * one ScanResult per path to a BdeListener. startScan drives the scan. It checks the engine
 * version and clears the cache if the version changed, serves cached results, and derives a key
 * for each remaining path through AcsNative. It then extracts and submits the uncached paths in
 * groups of 50, and every path gets a result through buildScanJson. All native calls are
 * serialized on the AcsNative class lock, and the shared cancelled flag is checked before each
 * native or network step so that cancelScan can abort a running scan.
 */
package com.baidu.security.engine.bde.scan;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.security.acs.AcsNative;
import com.baidu.security.config.AppContextHolder;
import com.baidu.security.engine.ScanTypes;
import com.baidu.security.engine.bde.BdeListener;
import com.baidu.security.engine.bde.BdeState;
import com.baidu.security.engine.bde.avp.AvpConfig;
import com.baidu.security.engine.bde.cache.BdeCache;
import com.baidu.security.engine.config4.EngineConfig;
import com.baidu.security.engine.model2.ScanResult;
import com.baidu.security.engine.request.CheckVersionRequest;
import com.baidu.security.engine.request.ScanClient;
import com.baidu.security.engine.request.ScanRequest;
import com.baidu.security.engine.request.ThreatInfo2;
import com.baidu.security.engine.config.EngineConstants;
import com.baidu.security.util.DebugLog;
import com.baidu.security.util.ExceptionReporter;
import com.baidu.security.util.FileDigest;
import com.baidu.security.util.PackageHasher;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class BdeScanner implements BdeState {

	/**
	 * Becomes STATE_SCANNING once startScan has a non-empty list, and returns to STATE_IDLE
	 * through finishScan or cancelScan.
	 */
	private BdeState.State state = BdeState.State.STATE_NOT_WORKING;
	private static volatile BdeScanner instance;
	private BdeCache cache = BdeCache.getInstance();
	/**
	 * Holds the scan client currently in use, so that cancelScan can shut down an in-flight
	 * version check or scan; startScan replaces it for every segment.
	 */
	private ScanClient engine;
	/**
	 * Created by initialize; every method that touches it does so inside synchronized
	 * (AcsNative.class), re-running acsInitialize and acsCertValidate before each use.
	 */
	private AcsNative acs;
	/**
	 * Collects results for the current scan in the order they are produced: cache hits and keyless
	 * files first, then each segment's results.
	 */
	private List<ScanResult> results;
	/**
	 * Holds paths that had no cached result and yielded a key; only these go to extraction.
	 */
	private List<String> pendingPaths;

	/**
	 * Volatile because cancelScan may run on another thread while startScan loops; each check
	 * throws InterruptedException to unwind the scan.
	 */
	private volatile boolean cancelled;
	private volatile BdeListener listener;
	private String workDir;
	private long startTime;
	/**
	 * Stores the last engine version seen from the server, so that cached results can be discarded
	 * when it changes.
	 */
	private EngineConfig versionStore = new EngineConfig(AppContextHolder.getContext());

	private BdeScanner() {
	}

	/**
	 * Lazily creates the single scanner on first call, using a null check both outside and inside
	 * the class lock.
	 */
	public static BdeScanner getInstance() {
		if (instance == null)
			synchronized (BdeScanner.class) {
				if (instance == null)
					instance = new BdeScanner();
			}
		return instance;
	}

	/**
	 * Ends a scan. If cancelled, it throws InterruptedException (rethrown unchecked through
	 * SneakyThrows) instead of reporting; otherwise it sets idle and reports the results. With no
	 * listener the state is left unchanged.
	 */
	@SneakyThrows
	private void finishScan() {
		synchronized (this) {
			if (cancelled)
				throw new InterruptedException("user cancel exception");
			else
				if (listener != null) {
					state = BdeState.State.STATE_IDLE;
					listener.onBdeFinish(results);
					listener.onBdeEnd();
				}
		}
	}

	/**
	 * Sets the flag before shutting down the engine, so that any loop in startScan that passes its
	 * next check stops. The listener gets onBdeCancel and is then cleared, so no onBdeFinish
	 * follows.
	 */
	@Override
	public synchronized void cancelScan() {
		cancelled = true;
		state = BdeState.State.STATE_IDLE;
		if (engine != null) {
			engine.shutdown();
		}
		if (listener != null) {
			listener.onBdeCancel();
			listener = null;
		}
	}

	/**
	 * Must run before startScan or buildScanJson, because both call methods on acs. It also clears
	 * a cancellation left over from an earlier scan, and always returns true.
	 */
	public boolean initialize(String workDirPath) {
		synchronized (AcsNative.class) {
			acs = new AcsNative();
		}
		workDir = workDirPath;
		state = BdeState.State.STATE_IDLE;
		cancelled = false;
		return true;
	}

	/**
	 * Returns null when the path has no cached result, the JSON is empty, or "virus_name" is not a
	 * JSON array. In the last case the JSONException is reported and swallowed.
	 */
	public List<String> queryVirusNamesByPath(String path) {
		ScanResult result = cache.load(path);
		List<String> virusNames = null;
		if (result != null && !TextUtils.isEmpty(result.getJsonResult())) {
			try {
				JSONObject jsonObject = new JSONObject(result.getJsonResult());
				// buildScanJson stores an empty string here when there are no threats, so such
				// entries reach the catch below and yield null.
				JSONArray arr = jsonObject.getJSONArray("virus_name");
				if (arr != null) {
					virusNames = new ArrayList<>();
					for (int i = 0; i < arr.length(); i++) {
						virusNames.add(arr.optString(i));
					}
				}
			} catch (JSONException e) {
				ExceptionReporter.report(e);
			}
		}
		DebugLog.debug(EngineConstants.sdkName, "queryVirusNamesByPath  from Bde,  path : " + path + " , virusNames : " + (virusNames == null ? "" : virusNames.toString()));
		return virusNames;
	}

	/**
	 * A null list gives an empty array, and threats with empty names are skipped.
	 */
	private static JSONArray toVirusNameArray(List<ThreatInfo2> threatInfos) {
		JSONArray array = new JSONArray();
		if (threatInfos != null) {
			for (ThreatInfo2 threatInfo : threatInfos) {
				if (!TextUtils.isEmpty(threatInfo.getName())) {
					array.put(threatInfo.getName());
				}
			}
		}
		return array;
	}

	/**
	 * Builds the JSON stored with each result. It holds the highest rating, the virus names, the
	 * key, and for .apk paths the package details and install origin. A JSONException stops
	 * filling but still returns the fields added so far.
	 */
	@SneakyThrows
	private String buildScanJson(String magicMd5, ScanResult result) {
		JSONObject scanJson = new JSONObject();
		try {
			// Takes the highest of the result's own rating and every threat's rating; for example,
			// a result rated 2 with threats rated 5 and 3 is stored as 5.
			int rating = result.getLevel();
			if (result.getThreatInfos() != null && result.getThreatInfos().size() > 0) {
				for (ThreatInfo2 threatInfo : result.getThreatInfos()) {
					if (threatInfo.getRating() > rating)
						rating = threatInfo.getRating();
				}
				scanJson.put("virus_name", toVirusNameArray(result.getThreatInfos()));
			} else {
				scanJson.put("virus_name", "");
			}
			scanJson.put("rating", rating);
			scanJson.put("magic_md5", magicMd5);

			// Only the file extension decides whether package fields are gathered; any other path
			// gets TYPE_OTHER and an empty sub_type.
			String path = result.getPath();
			if (path.endsWith(".apk")) {
				scanJson.put("type", ScanTypes.TYPE_APK);
				PackageManager packageManager = AppContextHolder.getContext().getPackageManager();
				PackageInfo packageInfo = null;
				// Throws InterruptedException before native work if a cancel arrived, which aborts
				// the whole scan, not just this entry.
				synchronized (AcsNative.class) {
					if (cancelled)
						throw new InterruptedException("user cancel exception");
					else {
						acs.acsInitialize(workDir);
						acs.acsCertValidate();
						String[] keys = acs.cecGet5Keys(path);
						if (keys != null) {
							DebugLog.debug(AvpConfig.sdkName, "getBdeScanJsonResult  acs Get5Keys, path : " + path + " ; keys : " + Arrays.toString(keys));
							scanJson.put("sha1", "" + keys[1]); // sha1
							scanJson.put("pkgname", "" + keys[2]); // pkg
							scanJson.put("vcode", "" + keys[4]); // vcode
						} else {
							DebugLog.debug(AvpConfig.sdkName, "getBdeScanJsonResult  cecGet5Keys, path : " + path + " ; keys == null ");
						}
					}
				}
				String pkgname = scanJson.optString("pkgname");
				String vcode = scanJson.optString("vcode");
				// The package manager fallback runs only when the native keys left either field
				// empty, and it overwrites both.
				if (TextUtils.isEmpty(pkgname) || TextUtils.isEmpty(vcode)) {
					DebugLog.debug(AvpConfig.sdkName, "getBdeScanJsonResult  cecGet5Keys keys == null, path : " + path);
					// 若上述方案解析出的包名、版本号为空时，采用PMS获取，进一步提高包名、版本号解析能力
					packageInfo = packageManager.getPackageArchiveInfo(path, 0);
					if (packageInfo != null) {
						scanJson.put("pkgname", packageInfo.packageName + "");
						scanJson.put("vcode", packageInfo.versionCode + ""); //版本号
						DebugLog.debug(AvpConfig.sdkName, "getBdeScanJsonResult  cecGet5Keys, path : " + path + " ; keys == null,  versionCode ; " + packageInfo.versionCode + " ; packageName : " + packageInfo.packageName);
					}
				}
				scanJson.put("path", path);
				scanJson.put("from", "2");
				// The file hash is computed for every .apk path, whether or not the native keys
				// were found.
				scanJson.put("apkmd5", PackageHasher.hashFile(new File(path)));
				try {
					// The installed-package lookup uses the name found above. The file counts as
					// system or user only when it is that package's installed sourceDir; any other
					// copy, or a name that is not installed, is marked external.
					packageInfo = packageManager.getPackageInfo(scanJson.optString("pkgname"), 0);
					if (packageInfo != null) {
						if (path.equals(packageInfo.applicationInfo.sourceDir))
							if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
								scanJson.put("sub_type", ScanTypes.SUB_TYPE_SYSTEM);
							else
								scanJson.put("sub_type", ScanTypes.SUB_TYPE_USER);
							else
								scanJson.put("sub_type", ScanTypes.SUB_TYPE_OTHER);
					}
				} catch (PackageManager.NameNotFoundException e) {
					scanJson.put("sub_type", ScanTypes.SUB_TYPE_OTHER);
				}
			} else {
				scanJson.put("type", ScanTypes.TYPE_FILE);
				scanJson.put("sub_type", "");
			}
		} catch (JSONException e) {
			ExceptionReporter.report(e);
		}
		return scanJson.toString();
	}

	/**
	 * Runs synchronously on the caller's thread and notifies the listener with onBdeStart, then
	 * onBdeFinish and onBdeEnd. Cancellation surfaces as an undeclared InterruptedException thrown
	 * from any check.
	 */
	@SneakyThrows
	public void startScan(List<String> filePaths, boolean useCache, BdeListener listener) {
		DebugLog.debug(EngineConstants.sdkName, " bde scan startScan origin filePaths size : " + (filePaths == null ? "0" : filePaths.size()) + " , used cache : " + useCache);
		startTime = System.currentTimeMillis();
		results = new ArrayList<>();
		pendingPaths = new ArrayList<>();
		this.listener = listener;
		if (this.listener != null) {
			this.listener.onBdeStart();
		}
		// An empty or null list finishes at once, and the state stays as it was before scanning.
		if (filePaths == null || filePaths.size() == 0) {
			finishScan();
			return;
		}

		pendingPaths.addAll(filePaths);
		state = BdeState.State.STATE_SCANNING;
		CheckVersionRequest request = new CheckVersionRequest();
		engine = new ScanClient();
		// The server version is fetched before any scanning; a failed or empty reply falls back to
		// the stored version below, so the cache is kept.
		String serverBdeVersion = engine.checkVersion(request);
		String localBdeVersion;
		synchronized (AcsNative.class) {
			acs.acsInitialize(workDir);
			acs.acsCertValidate();
			localBdeVersion = "" + AcsNative.bdeVersionCode();
		}
		DebugLog.debug(EngineConstants.sdkName, "cloud engine time  : " + (System.currentTimeMillis() - startTime));
		startTime = System.currentTimeMillis();

		// The native engine version is passed in as the fallback argument when nothing has been
		// stored yet.
		String localLatestServerBdeVersion = versionStore.getLatestVersion(localBdeVersion);
		if (TextUtils.isEmpty(serverBdeVersion))
			serverBdeVersion = "" + localLatestServerBdeVersion;
		DebugLog.debug(AvpConfig.sdkName, " bde scan serverVersion : " + serverBdeVersion + " ; localBdeVersion : " + localLatestServerBdeVersion);
		// Any difference, in either direction, discards all cached results before they are read in
		// the loop below.
		if (!serverBdeVersion.equals(localLatestServerBdeVersion)) {
			DebugLog.debug(AvpConfig.sdkName, " bde scan version changer, clear all bde cache ");
			cache.clearAll();
			versionStore.saveLatestVersion(serverBdeVersion);
		}
		Map<String, String> apkPathAndMagicMd5Map = new HashMap<>();
		for (int i = 0; i < filePaths.size(); i++) {
			String path = filePaths.get(i);
			ScanResult result = null;
			// With useCache false every path is rescanned, but results are still saved to the
			// cache afterwards.
			if (useCache)
				result = cache.load(path);
			if (result != null) {
				DebugLog.debug(AvpConfig.sdkName, " bde scan use cache : " + useCache + " , item :  " + result.toString());
				results.add(result);
				pendingPaths.remove(path);
				continue;
			}

			DebugLog.debug(AvpConfig.sdkName, " bde scan do extra bde info, path : " + path);
			String magicMd5 = "";
			// The first of the native keys is used as the file's lookup key, and the remote
			// service returns results keyed by it.
			synchronized (AcsNative.class) {
				if (cancelled)
					throw new InterruptedException("user cancel exception");
				else {
					acs.acsInitialize(workDir);
					acs.acsCertValidate();
					String[] keys = acs.cecGet5Keys(path);
					if (keys != null) {
						magicMd5 = keys[0];
					}
				}
			}
			// Files with no key are never extracted or cached: they get a rating-0 result with an
			// empty key, so the next scan tries them again.
			if (TextUtils.isEmpty(magicMd5)) {
				result = new ScanResult();
				result.setPath(path);
				result.setLevel(0);
				result.setJsonResult(buildScanJson("", result));
				results.add(result);
				pendingPaths.remove(path);
				continue;
			}
			// Duplicate keys are only logged; both paths stay in the map and both receive the same
			// remote result.
			if (AvpConfig.enabled && apkPathAndMagicMd5Map.containsValue(magicMd5)) {
				for (Map.Entry<String, String> entry : apkPathAndMagicMd5Map.entrySet()) {
					if (magicMd5.equals(entry.getValue()))
						DebugLog.debug(AvpConfig.sdkName, " ============= duplicate origin magicMd5 : " + magicMd5 + " , path : " + entry.getKey());
				}
				DebugLog.debug(AvpConfig.sdkName, " ============= duplicate this magicMd5 : " + magicMd5 + " , path : " + path);
			}
			apkPathAndMagicMd5Map.put(path, magicMd5);
		}

		DebugLog.debug(EngineConstants.sdkName, "bde engine2 time  : " + (System.currentTimeMillis() - startTime));
		startTime = System.currentTimeMillis();
		DebugLog.debug(AvpConfig.sdkName, " before segment bde scan finalResult size : " + results.size());
		DebugLog.debug(AvpConfig.sdkName, " before segment bde scan mFileScanPaths size : " + pendingPaths.size());
		// Pending paths are extracted and scanned in segments of 50
		int pendingCount = pendingPaths.size();
		List<String> scanPaths = null;
		for (int i = 0; i < pendingCount; i++) {
			if (i % 50 == 0)
				scanPaths = new ArrayList<>();
			scanPaths.add(pendingPaths.get(i));
			if (i == pendingCount - 1 || i % 50 == 49) {
				String[] apkPathList = new String[scanPaths.size()];
				String[] applistMd5 = new String[scanPaths.size()];
				byte[] apkData = null;
				boolean[] extractFlags = new boolean[scanPaths.size()];

				// The key is read again from the native library for each path in the segment, and
				// every flag starts true before extraction.
				for (int j = 0; j < scanPaths.size(); j++) {
					String magicMd5 = "";
					synchronized (AcsNative.class) {
						if (cancelled)
							throw new InterruptedException("user cancel exception");
						else {
							acs.acsInitialize(workDir);
							acs.acsCertValidate();
							String[] keys = acs.cecGet5Keys(scanPaths.get(j));
							if (keys != null) {
								magicMd5 = keys[0];
							}
						}
					}
					apkPathList[j] = scanPaths.get(j);
					applistMd5[j] = magicMd5;
					extractFlags[j] = true;
				}

				// Extraction reads the path, key and flag arrays together. Afterwards the flags
				// are read back only for the debug split into successes and failures.
				synchronized (AcsNative.class) {
					if (apkPathList.length > 0)
						DebugLog.debug(AvpConfig.sdkName, " bde scan do extra segment apkPathList : " + Arrays.toString(apkPathList));
					if (cancelled)
						throw new InterruptedException("user cancel exception");
					else {
						acs.acsInitialize(workDir);
						acs.acsCertValidate();
						long extractStartTime = System.currentTimeMillis();
						apkData = AcsNative.bdeExtract(apkPathList, applistMd5, extractFlags);
						DebugLog.info(AvpConfig.sdkName, "bde extra local time : " + (System.currentTimeMillis() - extractStartTime));
					}
				}

				if (AvpConfig.enabled) {
					if (apkData == null) {
						DebugLog.info(AvpConfig.sdkName, "bde extra all failed path size : " + scanPaths.size());
					} else {
						List<String> successList = new ArrayList<>();
						List<String> failList = new ArrayList<>();
						for (int k = 0; k <= extractFlags.length - 1; k++) {
							if (extractFlags[k])
								successList.add(scanPaths.get(k));
							else
								failList.add(scanPaths.get(k));
						}
						DebugLog.info(AvpConfig.sdkName, "bde extra succesList size : " + successList.size() + " ; successList : " + successList);
						DebugLog.info(AvpConfig.sdkName, "bde extra  failList size : " + failList.size() + " ; failList : " + failList);
					}
				}

				List<String> levelApkPaths = new ArrayList<>();
				// A null extraction result, or no network connection, sends every path in the
				// segment to collectUnsegmentedResults as rating 0.
				if (apkData != null) {
					if (cancelled) {
						throw new InterruptedException("user cancel exception");
					} else {
						DebugLog.info(AvpConfig.sdkName, "bde extra segment data length : " + apkData.length);
						if (FileDigest.isNetworkConnected(AppContextHolder.getContext())) {
							Map<String, ScanResult> bdeResultMap = null;
							try {
								ScanRequest scanRequest = new ScanRequest(apkData, "5");
								// A new client is created for each segment and stored in the
								// field, so a cancel shuts down the segment currently being sent.
								engine = new ScanClient();
								bdeResultMap = engine.scan(scanRequest);
								DebugLog.debug(EngineConstants.sdkName, "bde engine segment0 time  : " + (System.currentTimeMillis() - startTime));
								startTime = System.currentTimeMillis();
							} catch (Exception e) {
								e.printStackTrace();
							}
							DebugLog.debug(AvpConfig.sdkName, " segment bdeResultMap == null : " + (bdeResultMap == null));
							if (bdeResultMap != null) {
								DebugLog.debug(AvpConfig.sdkName, " segment bdeResultMap size : " + bdeResultMap.size());
								for (String path : scanPaths) {
									// Matching uses the key gathered in the first loop, not the
									// one re-read for extraction.
									String magicMd5 = apkPathAndMagicMd5Map.get(path);
									if (!TextUtils.isEmpty(magicMd5) && bdeResultMap.containsKey(magicMd5)) {
										if (cancelled)
											throw new InterruptedException("user cancel exception");
										else {
											ScanResult tempScanResult = bdeResultMap.get(magicMd5);
											ScanResult result = new ScanResult();
											result.setLevel(tempScanResult.getLevel());
											result.setThreatInfos(tempScanResult.getThreatInfos());
											result.setPath(path);
											result.setJsonResult(buildScanJson(magicMd5, result));
											levelApkPaths.add(path);
											// Only results that came back from the remote service
											// are cached; fallback results never are.
											cache.save(result);
											results.add(result);
										}
									}
								}
							}

							if (EngineConstants.debugEnabled)
								for (ScanResult resultItem : results) {
									DebugLog.debug(EngineConstants.sdkName, "bde scan result item0 : " + resultItem.toString());
								}
							DebugLog.debug(EngineConstants.sdkName, "bde engine segment1 time  : " + (System.currentTimeMillis() - startTime));
							startTime = System.currentTimeMillis();
						}
					}
				}
				// Runs for every segment whatever happened above, so every pending path ends up
				// with exactly one result.
				collectUnsegmentedResults(apkPathAndMagicMd5Map, scanPaths, levelApkPaths);
				DebugLog.debug(EngineConstants.sdkName, "bde engine segment2 time  : " + (System.currentTimeMillis() - startTime));
				startTime = System.currentTimeMillis();
			}
		}
		DebugLog.debug(EngineConstants.sdkName, "bde engine segment3 time  : " + (System.currentTimeMillis() - startTime));
		// Reached only when no cancel check fired; the results list now holds cache hits, keyless
		// files and segment results.
		finishScan();
	}

	/**
	 * Adds a rating-0 result for each path in the segment that the remote service did not answer.
	 * The JSON is built from the path's key, and is left unset if the map has no entry for the
	 * path.
	 */
	@SneakyThrows
	private void collectUnsegmentedResults(Map<String, String> apkPathAndMagicMd5Map, List<String> scanPaths, List<String> levelApkPaths) {
		for (String path : scanPaths) {
			if (cancelled)
				throw new InterruptedException("user cancel exception");
			if (!levelApkPaths.contains(path)) {
				DebugLog.debug(AvpConfig.sdkName, " segment bde scan handleUnLeveredPaths path : " + path);
				ScanResult result = new ScanResult();
				result.setPath(path);
				result.setLevel(0);
				for (Map.Entry<String, String> entry : apkPathAndMagicMd5Map.entrySet()) {
					if (path.equals(entry.getKey())) {
						result.setJsonResult(buildScanJson(entry.getValue(), result));
					}
				}
				// These fallback results are added but not saved, so the next scan submits the
				// same paths again.
				results.add(result);
			}
		}
		DebugLog.debug(AvpConfig.sdkName, " segment bde scan finalResult size : " + results.size());
	}

}
