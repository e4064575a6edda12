/*
 * Describes one live-stream channel: stream and push addresses, display text, share data and a
 * nested LiveProgram schedule list. All of it is Serializable so a channel can be passed whole.
 * Most accessors return fields untouched, but a few derive values. getPlayStatus compares
 * beginTime and endTime with the device clock, getAndroidUrl trims the address, and getTextContent
 * falls back to the channel name.
 */
package app.live;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import utils.DateUtils;

import app.article2.ShareInfo;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("APP")
public class LiveChannel implements Serializable {

    private String cdnKey;//直播源关键字
    private String androidUrl;//安卓直播源地址
    private String iosUrl;//苹果直播源地址
    private String liveCode;//直播源编码
    private String logoUrl;//直播频道图标
    private String name;//直播频道名称
    private int playNum;//直播频道播放次数
    private String pushMaster;//主推流地址
    private String pushSpare;//备用推流地址
    private String appName;
    private String tvId;
    private String beginTime;
    private String endTime;
    private List<LiveProgram> program;//直播预告列表
    private String textContent;//文字展示描述
    private String suffix;
    private ShareInfo share;
    private String remark;
    private String content;

    /**
     * One scheduled program entry. Its times stay raw strings, and no accessor here interprets
     * them.
     */
    @ModuleAnnotation("APP")
    public static class LiveProgram implements Serializable {
        private String endTime;
        private String liveId;
        private int playNum;
        private String programName;
        private String stProgram;
        private String startTime;

        public String getEndTime() {
            return endTime;
        }

        public String getLiveId() {
            return liveId;
        }

        public int getPlayNum() {
            return playNum;
        }

        public String getProgramName() {
            return programName;
        }

        public String getStProgram() {
            return stProgram;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }

        public void setPlayNum(int playNum) {
            this.playNum = playNum;
        }

        public void setProgramName(String programName) {
            this.programName = programName;
        }

        public void setStProgram(String stProgram) {
            this.stProgram = stProgram;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }

    public String getAndroidUrl() {
        // Surrounding whitespace is stripped on each read. androidUrl must be non-null when this
        // is called, because trim is invoked on it directly.
        return androidUrl.trim();
    }

    public String getAppName() {
        return appName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getCdnKey() {
        return cdnKey;
    }

    public String getContent() {
        return content;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getIosUrl() {
        return iosUrl;
    }

    public String getLiveCode() {
        return liveCode;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public int getPlayNum() {
        return playNum;
    }

    /**
     * The start is checked first. A non-empty beginTime later than now gives 1; otherwise a
     * non-empty endTime already passed gives 2; anything else gives 3, including when both times
     * are empty. At noon, a channel running 10:00 to 14:00 gives 3 and one that ended at 11:00
     * gives 2. Because the start test wins, a future beginTime reports 1 even if endTime is
     * already past. The clock is read on every call, so the same object can change status over
     * time.
     */
    public int getPlayStatus() {
        if (!TextUtils.isEmpty(beginTime)
                && DateUtils.toMillis(beginTime) > System.currentTimeMillis()) {
            return 1;
        } else if (!TextUtils.isEmpty(endTime)
                && System.currentTimeMillis() > DateUtils.toMillis(endTime)) {
            return 2;
        }
        return 3;
    }

    public List<LiveProgram> getProgram() {
        // The list is returned as stored with no empty-list substitute, so callers must handle
        // null.
        return program;
    }

    public String getPushMaster() {
        return pushMaster;
    }

    public String getPushSpare() {
        return pushSpare;
    }

    public String getRemark() {
        return remark;
    }

    public ShareInfo getShare() {
        return share;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getTextContent() {
        // An empty description falls back to the channel name, so the channel still shows some
        // text. textContent must not be null here, because isEmpty is called on it directly.
        return textContent.isEmpty() ? name : textContent;
    }

    public String getTvId() {
        return tvId;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCdnKey(String cdnKey) {
        this.cdnKey = cdnKey;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIosUrl(String iosUrl) {
        this.iosUrl = iosUrl;
    }

    public void setLiveCode(String liveCode) {
        this.liveCode = liveCode;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public void setProgram(List<LiveProgram> program) {
        this.program = program;
    }

    public void setPushMaster(String pushMaster) {
        this.pushMaster = pushMaster;
    }

    public void setPushSpare(String pushSpare) {
        this.pushSpare = pushSpare;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShare(ShareInfo share) {
        this.share = share;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public void setTvId(String tvId) {
        this.tvId = tvId;
    }
}
