/*
 * Collects everything one network diagnosis produces: the device environment strings, the stage
 * result codes (start, setting, ping), per-URL probe records and codes, ping results, and, for
 * each host, the addresses that answered or failed. Probes feed it through addResult, putUrlCode,
 * addSuccessIp and addFailedIp while they run, and the synchronized adders let callbacks on
 * several threads write to it. toJson serialises the report, and fromJson restores only the URL
 * records and pings. buildStatuses turns the codes into user-facing messages keyed "NET", "PING"
 * and each URL.
 */
package com.alberio.apm.core.diagnosis;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络诊断结果收集类
 */
@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class DiagnosisReport implements JsonSerializable {
	/**
	 * apn, localhost and ifconfig start as empty strings, while dns stays null until
	 * loadEnvironment sets it.
	 */
	public String apn = "";
	public String localhost = "";
	public String dns;
	private String ifconfig = "";
    public boolean done;

	public int startCode;
	public int settingCode;
	public int pingCode;
	public int stateCode;
	private int pending;
	private String detectHost;
	
	/**
	 * Filled by collectRecords with every URL's records in one list; it is not cleared before that
	 * method appends to it.
	 */
	List<ProbeResult> flatRecords = new ArrayList<>();
	/**
	 * A copy-on-write list, so ping results can be added while toJson or buildStatuses iterates
	 * over them.
	 */
	public List<PingResult> pingResults = new CopyOnWriteArrayList<>();
	
	/**
	 * Holds the latest code per URL: addResult writes each raw probe code, and putUrlCode later
	 * overwrites it with the summarised 4xxx code.
	 */
	Map<String, Integer> urlCodes = new HashMap<>();
	/**
	 * Maps each URL to one ProbeResult per probed address.
	 */
	public Map<String, List<ProbeResult>> urlDetectRecords = new ConcurrentHashMap<>();

	/**
	 * Maps a host to the addresses that returned a positive probe code, with repeats kept;
	 * failedIps holds the rest.
	 */
	Map<String, List<String>> successIps = new HashMap<>();
	Map<String, List<String>> failedIps = new HashMap<>();

    /**
     * Joins the items with ";" and no trailing separator, so ["a","b"] gives "a;b"; a null or
     * empty list gives "".
     */
    private static String joinList(List<String> list) {
		String result = "";
		if (list != null && list.size() > 0) {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < list.size(); i++) {
				builder.append(list.get(i));
				if (i != list.size() - 1) {
					builder.append(";");
				}
			}
			result = builder.toString();
		}
		return result;
	}

	private void setStartCode(int startCode) {
		this.startCode = startCode;
	}

	/**
	 * A null context leaves apn, localhost and dns at their current values.
	 */
	private void loadEnvironment(Context context) {
		if (context == null) {
			return;
		}
		this.dns = DiagnosisUtils.getDnsList(context);
		this.apn = DiagnosisUtils.getApn(context);
		this.localhost = DiagnosisUtils.getLocalIp();
	}

	/**
	 * Wraps each record as {"result": record}; a record whose JSON fails is left out and the loop
	 * goes on with the next one.
	 */
	private static void appendResults(List<ProbeResult> records, JSONArray array) {
        for (JsonSerializable r : records) {
            try {
                JSONObject pair = new JSONObject();
				pair.put("result", r.toJson());
				array.put(pair);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void setDone(boolean done) {
		this.done = done;
	}

	/**
	 * Builds {"masp": [...]} from the ping results; an entry whose toJson throws is skipped.
	 */
	private static JSONObject pingToJson(List<PingResult> pingResults) {
		JSONObject ping = new JSONObject();
		JSONArray masp = new JSONArray();

		for (PingResult pr : pingResults) {
			try {
				masp.put(pr.toJson());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		try {
			ping.put("masp", masp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ping;
	}

	private void setSettingCode(int settingCode) {
		this.settingCode = settingCode;
	}

    private List<PingResult> getPingResults() { return this.pingResults; }

    private void setPingCode(int pingCode) {
		this.pingCode = pingCode;
		
	}

	/**
	 * Appends every URL's records to flatRecords, keeping any it already held.
	 */
	private List<ProbeResult> collectRecords() {
		for (Map.Entry<String, List<ProbeResult>> entry : urlDetectRecords.entrySet()) {
			flatRecords.addAll(entry.getValue());
		}
		return flatRecords;
	}

    private Map<String, List<ProbeResult>> getUrlDetectRecords() {
        return this.urlDetectRecords;
    }

    private Map<String, List<String>> getSuccessIps() {
        return this.successIps;
    }

    private Map<String, List<String>> getFailedIps() {
        return this.failedIps;
    }

    private int getStateCode() {
        return this.stateCode;
    }

    /**
     * Sets stateCode back to 1001.
     */
    private void resetStateCode() {
		this.stateCode = 1001;
	}

    private int getStartCode() {
        return this.startCode;
    }

    private int getSettingCode() {
        return this.settingCode;
    }

    private int getPingCode() {
        return this.pingCode;
    }

    /**
     * Returns null when no probe result has been added for the URL.
     */
    public List<ProbeResult> getRecords(String url) {
        return this.urlDetectRecords.get(url);
    }

    private String getLocalhost() {
        return this.localhost;
    }

    private String getDns() {
        return this.dns;
    }


	private Map<String, Integer> getUrlCodes() {
        return this.urlCodes;
    }

    private String getPending() {
		return detectHost;
	}

    private boolean isDone() {
        return this.done;
    }



	/**
	 * Under Android's org.json, putting a null value removes the key, so "dns" is absent until
	 * loadEnvironment has run with a context.
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject p = new JSONObject();

		p.put("dns", this.dns);
		p.put("apn", this.apn);
		p.put("localhost", this.localhost);
		p.put("ifconfig", this.ifconfig);

		p.put("startCode", startCode);
		p.put("settingCode", this.settingCode);
		p.put("pingCode", this.pingCode);

		p.put("urlDetectCode", this.buildUrlCodesJson());

		p.put("urlDetectInfo", this.buildUrlDetectJson());
	
		p.put("pingInfo", pingToJson(this.pingResults));
		return p;
	}

	/**
	 * Emits one {"url","code"} object per entry in HashMap iteration order, which need not match
	 * the order the URLs were probed in.
	 */
	private JSONArray buildUrlCodesJson() {
		JSONArray urlCodeArray = new JSONArray();
        if (this.urlCodes.size() > 0) {
            for (Map.Entry<String, Integer> entry : this.urlCodes.entrySet()) {

                JSONObject pair = new JSONObject();
                try {
                    pair.put("url", entry.getKey());
                    pair.put("code", entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                urlCodeArray.put(pair);
            }
        }
		return urlCodeArray;
	}

	/**
	 * Flattens the records of all URLs into one array; fromJson groups them back by each record's
	 * url.
	 */
	private JSONArray buildUrlDetectJson() {
		JSONArray urlDetectInfo = new JSONArray();
		for (Map.Entry<String, List<ProbeResult>> entry : this.urlDetectRecords.entrySet()) {
	
			appendResults(entry.getValue(), urlDetectInfo);
		}
		return urlDetectInfo;
	}

	/**
	 * For a ProbeResult, appends it to its URL's list and records its raw code as that URL's
	 * current code. For a PingResult, adds it to pingResults. Any other type is ignored. The lock
	 * guards the get-then-put on the plain lists, since probe callbacks may run on several
	 * threads.
	 */
	public synchronized void addResult(JsonSerializable result) {
        if (result instanceof ProbeResult) {
            ProbeResult urlResult = (ProbeResult) result;
            List<ProbeResult> list = this.urlDetectRecords.get(urlResult.url);
            if (list == null) {
                list = new ArrayList<>();
                this.urlDetectRecords.put(urlResult.url, list);
            }
            list.add(urlResult);

            this.urlCodes.put(urlResult.url, urlResult.code);

        } else if (result instanceof PingResult) {
			this.pingResults.add((PingResult) result);
        }
	}


    public void putUrlCode(String url, int code) {
        // an undetermined result is refined by the ping outcome
        if (code == 4999) {
			// Worked numbers: pingCode 3003 gives 4007, pingCode 3000 gives 4006, and pingCode
			// 3001 or 0 leaves 4999 unchanged.
			code = this.pingCode > 3001 ? 4007 : (this.pingCode == 3000 ? 4006 : code);
		}
        this.urlCodes.put(url, code);
	}

    /**
     * Creates the host's list on first use and keeps duplicate addresses.
     */
    public synchronized void addSuccessIp(String host, String ip) {
		List<String> ips = this.successIps.get(host);
		if (ips == null) {
			ips = new ArrayList<>();
			this.successIps.put(host, ips);
		}
		ips.add(ip);
	}

	public synchronized void addFailedIp(String host, String ip) {
		List<String> ips = this.failedIps.get(host);
		if (ips == null) {
			ips = new ArrayList<>();
			this.failedIps.put(host, ips);
		}
		ips.add(ip);

	}

	/**
	 * Only URL records and ping results are restored, and each only when its collection is still
	 * empty, so a second call does not duplicate them. Codes and environment strings keep their
	 * current values.
	 */
	@Override
	public void fromJson(JSONObject p) {
		JSONArray urlDetectInfo = p.optJSONArray("urlDetectInfo");
		JSONObject pingInfo = p.optJSONObject("pingInfo");

        if (this.urlDetectRecords.size() == 0 && urlDetectInfo != null) {
            for (int i = 0; i < urlDetectInfo.length(); i++) {
				JSONObject result = urlDetectInfo.optJSONObject(i);

				ProbeResult r = new ProbeResult();
				// An item without a "result" object adds nothing.
				JSONObject pair = result.optJSONObject("result");
				if (pair != null) {
					r.fromJson(pair);
					List<ProbeResult> entry = this.urlDetectRecords.get(r.url);
					if (entry == null) {
						entry = new ArrayList<>();
					}
					entry.add(r);
					// The put is needed for a newly created list; for an existing list it stores
					// the same list again.
					this.urlDetectRecords.put(r.url, entry);
				}
			}
		}
		if (this.pingResults.size() == 0 && pingInfo != null) {
			JSONArray maspArray = pingInfo.optJSONArray("masp");
			if (maspArray != null) {
				for (int i = 0; i < maspArray.length(); i++) {
					JSONObject pingResult = maspArray.optJSONObject(i);
					if (pingResult != null) {
						PingResult r = new PingResult();
						r.fromJson(pingResult);
                        this.pingResults.add(r);
					}
				}
			}
		}
	}

	/**
	 * The LinkedHashMap keeps the order NET, PING, then URLs in urlCodes iteration order. A
	 * settingCode outside 2000–2002 adds no NET entry.
	 */
	public Map<String, Status> buildStatuses() {
		Map<String, Status> statuses = new LinkedHashMap<>(10);
		if (this.settingCode > 0) {
			Status s;
            switch (this.settingCode) {
                case 2000:
                    s = new Status("正常，", 2000);
                    statuses.put("NET", s);
                    break;
                case 2001:
                    s = new Status("设备开启了飞行模式或者离线模式， 请点击\"设置\"，关闭\"飞行模式\"或\"离线模式\"，", 2001);
                    statuses.put("NET", s);
                    break;
                case 2002:
                    s = new Status("未开启无线局域网或者移动网络，请点击\"设置\"，开启移动网络或选择一个可用的WIFI热点：若您已开启网络，请确认是否信号较弱或者已经欠费，", 2002);
                    statuses.put("NET", s);
                    break;
            }
		}
		if (this.pingCode > 0) {
			Status s = null;
            switch (this.pingCode) {
                case 3001:
                    s = new Status("当前网络无法上网，请切换网络重试", 3001);
                    break;
                case 3002:
                    s = new Status("当前网络不稳定", 3002);
                    break;
                case 3003:
                    s = new Status("当前网络质量差", 3003);
                    break;
                case 3004:
                    s = new Status("当前网络波动大", 3004);
                    break;
                // Any positive pingCode other than 3001–3004 is reported as 3000, normal.
                default:
                    s = new Status("当前网络正常", 3000);
                    break;
            }
            statuses.put("PING", s);
		}
		if (this.urlCodes.size() > 0) {
			for (Map.Entry<String, Integer> entry : this.urlCodes.entrySet()) {
				Status s = null;
				String message = "";
                switch (entry.getValue()) {
                    case 4001:
                        // When pingCode is neither 3000 nor above 3001 (for example 3001 or 0),
                        // the message stays empty; the same holds for 4002.
                        if (this.pingCode > 3001) {
                            message = "访问站点DNS解析失败，可能与您当前网络质量差有关，请切换网络重试";
                        } else if (this.pingCode == 3000) {
                            message = "站点DNS解析失败，请稍后重试";
                        }
                        s = new Status(message, 4001);
                        break;
                    case 4002:
                        if (this.pingCode > 3001) {
                            message = "站点连接失败，可能与您的网络质量差有关，请切换网络重试";
                        } else if (this.pingCode == 3000) {
                            message = "站点连接失败，请稍后重试";
                        }
                        s = new Status(message, 4002);
                        break;
                    case 4003:
                        message = "站点证书校验异常";
                        s = new Status(message, 4003);
                        break;
                    case 4004:
                        message = "站点服务异常";
                        s = new Status(message, 4004);
                        break;
                    case 4005:
                        message = "站点访问失败";
                        if (this.pingCode > 3001) {
                            message = "站点访问失败, 可能与您网络质量差有关, " +
                                    "请切换网络重试";
                        }
                        s = new Status(message, 4005);
                        break;
                    case 4006:
                        message = "站点服务不稳定";
                        s = new Status(message, 4006);
                        break;
                    case 4007:
                        message = "网络不稳定或站点服务不稳定";
                        s = new Status(message, 4007);
                        break;
                    // Codes with no case of their own, such as 4000 or an unrefined 4999, get the
                    // "service normal" message but keep their own code.
                    default:
                        message = "探测站点服务正常，请刷新重试";
                        s = new Status(message, entry.getValue());
                        break;
                }
				statuses.put(entry.getKey(), s);
			}
		}
		return statuses;
	}


	/**
	 * Pairs a message with its code as the value type that buildStatuses returns.
	 */
	@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
	public static final class Status {
		public int code;
		public String message;

		public Status(String message, int code) {
			this.code = code;
			this.message = message;
		}
	}

	/**
	 * Returns "NULL" when serialisation throws.
	 */
	@Override
	public String toString() {
		try {
			return this.toJson().toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return "NULL";
		}
	}
}
