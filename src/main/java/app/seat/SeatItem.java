/*
 * Serializable bean for one seat of a live session, holding only strings: seat id and name, live
 * code and live id, cover, playback and per-platform links, an app name, a CDN key and a suffix.
 * Every getter returns its field as stored, null until set, with no parsing or checks.
 */
package app.seat;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("APP")
public class SeatItem implements Serializable {
    /**
     * The Android and iOS links are separate fields; nothing here picks one by platform.
     */
    private String androidUrl;
    private String appName;
    private String cdnKey;
    private String coverUrl;
    private String iosUrl;
    private String liveCode;
    private String liveId;
    /**
     * Playback is held as plain text like every other field, so any flag or link it carries is
     * left to callers to interpret.
     */
    private String playback;
    private String seatId;
    private String seatName;
    private String suffix;

    public String getAndroidUrl() {
        return androidUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getCdnKey() {
        return cdnKey;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getIosUrl() {
        return iosUrl;
    }

    public String getLiveCode() {
        return liveCode;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getPlayback() {
        return playback;
    }

    public String getSeatId() {
        return seatId;
    }

    public String getSeatName() {
        return seatName;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCdnKey(String cdnKey) {
        this.cdnKey = cdnKey;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setIosUrl(String iosUrl) {
        this.iosUrl = iosUrl;
    }

    public void setLiveCode(String liveCode) {
        this.liveCode = liveCode;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setPlayback(String playback) {
        this.playback = playback;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    public void setSeatName(String seatName) {
        this.seatName = seatName;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
