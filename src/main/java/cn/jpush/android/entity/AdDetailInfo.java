package cn.jpush.android.entity;

/** One ad's delivery record: its message, report fields, monitor links and exposure time. */
public class AdDetailInfo {
    public String messageId;
    /** Source code sent with each event report. */
    public int reportSource;
    /** Detail text sent with the exposure-check report. */
    public String reportDetail;
    /**
     * Monitor links as a JSON array of {"event": 1 exposure | 2 click, "type": 1 plain | 2 with macros,
     * "link": url}.
     */
    public String monitorInfo;
    /** When the ad was exposed (ms); set by AdExposureManager. */
    public long exposureTime;
    /** Page the app opens on a click; empty = none. */
    public String landingUrl;
}
