/*
 * Records one download as public fields, built with Builder, written by toJson and restored by
 * fromJson. Equality depends on the download URL alone. getFileName and getDownloadAbsFilePath
 * derive their values on first use and cache them in the public fields, so later calls return the
 * stored values unchanged. The absolute path joins the directory from the DownloadPathConfig
 * singleton with the file name.
 */
package cn.jpush.android.download;

import android.net.Uri;
import android.text.TextUtils;

import cn.jpush.android.local.JPushConstants;
import cn.jpush.android.log.JLogger;
import cn.jpush.android.report.EventReporter;
import cn.jpush.android.util.AppUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.Serializable;
import java.util.UUID;

import org.json.JSONObject;

@ModuleAnnotation("ef4fbfd45e16bb8f22b6a059fcdb9500-jetified-jpush-4.8.1-runtime")
public class DownloadEntry implements Serializable {

    private static final long serialVersionUID = 1L;
    public String messageId;
    public String downloadUrl;
    public String appName;
    public String appIcon;
    public String appPkgName;
    public int currentLength = 0;
    public int totalLength = 0;
    public int status = 0;
    public boolean canSwipeCancel = true;    //下载通知是否可以滑动清除
    public boolean isSupportRange = false;
    public boolean isUseRange = false;
    public int downloadType = 0;
    public int percent = 0;
    /**
     * Defaults to construction time, and fromJson overwrites it with the stored value, or 0 when
     * the key is missing. DownloadPathConfig sorts saved entries by it, newest first.
     */
    public long addTime = System.currentTimeMillis();
    public String downloadAbsFilePath;
    public String downloadFileName;
    /**
     * description is neither written by toJson nor read by fromJson, so it is lost across a save
     * and reload.
     */
    public String description;

    /**
     * Returns null after logging when the text is not a JSON object, including null input. Missing
     * keys take the optX defaults: "" for strings, 0 for numbers and false for booleans. So
     * canSwipeCancel reads back false and addTime reads back 0, not the field initialisers.
     */
    public static DownloadEntry fromJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            DownloadEntry entry = new DownloadEntry();
            entry.messageId = jsonObject.optString("messageId");
            entry.downloadUrl = jsonObject.optString("downloadUrl");
            entry.appIcon = jsonObject.optString("appIcon");
            entry.appName = jsonObject.optString("appName");
            entry.appPkgName = jsonObject.optString("appPkgName");
            entry.currentLength = jsonObject.optInt("currentLength");
            entry.totalLength = jsonObject.optInt("totalLength");
            entry.status = jsonObject.optInt("status");
            entry.percent = jsonObject.optInt("percent");
            entry.canSwipeCancel = jsonObject.optBoolean("canSwipeCancel");
            entry.isSupportRange = jsonObject.optBoolean("isSupportRange");
            entry.isUseRange = jsonObject.optBoolean("isUseRange");
            entry.addTime = jsonObject.optLong("addTime");
            entry.downloadType = jsonObject.optInt("downloadType", 0);
            entry.downloadAbsFilePath = jsonObject.optString("downloadAbsFilePath");
            entry.downloadFileName = jsonObject.optString("downloadFileName");

            return entry;
        } catch (Throwable t) {
            JLogger.error("InAppDlEntry", "parse download json error, " + t.getMessage());
        }
        return null;

    }

    public static Builder builder() {
        return new Builder();
    }

    public String getFileName() {
        try {
            if (!TextUtils.isEmpty(downloadFileName)) {
                return downloadFileName;
            }

            String fileName;
            if (!TextUtils.isEmpty(downloadUrl)) {
                String md5Name = AppUtils.md5(downloadUrl);
                if (TextUtils.isEmpty(md5Name)) {
                    md5Name = UUID.randomUUID().toString();
                }

                String path = Uri.parse(downloadUrl).getEncodedPath();
                // With no slash, lastIndexOf gives -1, so the +1 makes the whole path the segment.
                String lastSegment = path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
                int dotIndex = lastSegment.lastIndexOf('.');
                fileName = md5Name + (dotIndex >= 0 ? lastSegment.substring(dotIndex) : "");

            } else {
                fileName = UUID.randomUUID().toString();
            }
            downloadFileName = fileName;
        } catch (Throwable t) {

        }

        // If anything above throws before the field is set, the caller gets "" and the next call
        // tries again.
        return TextUtils.isEmpty(downloadFileName) ? "" : downloadFileName;
    }

    public void setDownloadAbsFilePath(String downloadAbsFilePath) {
        this.downloadAbsFilePath = downloadAbsFilePath;
    }

    /**
     * Returns the stored path if set; otherwise it creates the download directory when needed and
     * caches "<dir>/<fileName>". When the directory or the name is empty, it reports event 1291
     * for this messageId and returns "" without caching, so the next call retries.
     */
    public String getDownloadAbsFilePath() {

        if (!TextUtils.isEmpty(downloadAbsFilePath)) {
            return downloadAbsFilePath;
        }
        String saveParent = "";
        DownloadPathConfig pathConfig = DownloadPathConfig.getInstance();
        String parentPath = pathConfig.getDownloadPath();
        try {
            if (!TextUtils.isEmpty(parentPath)) {
                File localParent = new File(parentPath);
                if (!localParent.exists()) {
                    localParent.mkdirs();
                }
                saveParent = parentPath;
            }
        } catch (Throwable t) {

        }

        String fileName = this.getFileName();
        if (TextUtils.isEmpty(saveParent) || TextUtils.isEmpty(fileName)) {

            EventReporter.report(JPushConstants.mApplicationContext, this.messageId, 1291, 0);

            return "";
        }

        DownloadEntry.this.downloadAbsFilePath = saveParent + File.separator + fileName;

        return DownloadEntry.this.downloadAbsFilePath;
    }

    /** The key of the entry in DownloadPathConfig's saved downloads. */
    public String getKey() {
        return AppUtils.md5(downloadUrl);
    }

    /**
     * The fallback getFileName may generate a file name and cache it on this entry.
     */
    public String getDisplayName() {
        return !TextUtils.isEmpty(appName) ? appName : getFileName();
    }

    public String getDownloadInfo() {
        return toJson();
    }

    /**
     * Only progress is cleared; totalLength, status and the cached name and path stay as they are.
     */
    public void resetProgress() {
        this.currentLength = 0;
        this.percent = 0;
    }

    /**
     * JSONObject.put with a null value removes the key, so null string fields are left out, and
     * fromJson then reads them as "". Any failure returns "", which fromJson cannot parse.
     */
    public String toJson() {

        try {
            JSONObject json = new JSONObject();
            json.put("messageId", messageId);
            json.put("downloadUrl", downloadUrl);
            json.put("appName", appName);
            json.put("appIcon", appIcon);
            json.put("appPkgName", appPkgName);
            json.put("currentLength", currentLength);
            json.put("totalLength", totalLength);
            json.put("status", status);
            json.put("percent", percent);
            json.put("canSwipeCancel", canSwipeCancel);
            json.put("isSupportRange", isSupportRange);
            json.put("isUseRange", isUseRange);
            json.put("addTime", addTime);
            json.put("downloadType", downloadType);
            json.put("downloadAbsFilePath", downloadAbsFilePath);
            json.put("downloadFileName", downloadFileName);
            return json.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Entries with the same download URL are equal even if messageId or progress differ. Two null
     * URLs are also equal, which matches hashCode returning 0 for null.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DownloadEntry)) {
            return false;
        }
        return TextUtils.equals(downloadUrl, ((DownloadEntry) obj).downloadUrl);
    }

    @Override
    public int hashCode() {
        return downloadUrl == null ? 0 : downloadUrl.hashCode();
    }

    /**
     * Each setter writes straight into one DownloadEntry, and build returns that same instance
     * rather than a copy, so setters called after build also change the built entry. Fields
     * without a setter keep their declared defaults; addTime, for example, is the time the Builder
     * was created.
     */
    @ModuleAnnotation("ef4fbfd45e16bb8f22b6a059fcdb9500-jetified-jpush-4.8.1-runtime")
    public static class Builder {

        private final DownloadEntry entry = new DownloadEntry();


        public Builder setStatus(int status) {
            entry.status = status;
            return this;
        }

        public Builder setAppName(String appName) {
            entry.appName = appName;
            return this;
        }

        public Builder setMessageId(String messageId) {
            entry.messageId = messageId;
            return this;
        }

        public Builder setCanSwipeCancel(boolean cancelable) {
            entry.canSwipeCancel = cancelable;
            return this;
        }


        public DownloadEntry build() {
            return entry;
        }

        public Builder setDownloadType(int type) {
            entry.downloadType = type;
            return this;
        }

        public Builder setDownloadUrl(String url) {
            entry.downloadUrl = url;
            return this;
        }

        public Builder setUseRange(boolean useRange) {
            entry.isUseRange = useRange;
            return this;
        }

        public Builder setAppIcon(String appIcon) {
            entry.appIcon = appIcon;
            return this;
        }

        public Builder setAppPkgName(String appPkgName) {
            entry.appPkgName = appPkgName;
            return this;
        }

    }

    /**
     * Status 7 prints totalLength on both sides, e.g. "2048 / 2048"; any other status prints
     * currentLength, e.g. "512 / 2048".
     */
    @Override
    public String toString() {
        int len = (status == 7 ? totalLength : currentLength);
        return len + " / " + totalLength;
    }
}
