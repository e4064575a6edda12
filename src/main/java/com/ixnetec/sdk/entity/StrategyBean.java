/*
 * Holds one strategy's display settings, namely prompt text, notice mode, toast, floating ball,
 * notification text, target package and class, and a URL, plus optional right and left Incident
 * buttons. fromJson fills it from a JSON object, and the parcel constructor mirrors writeToParcel
 * field by field so the whole tree, buttons included, can travel as an intent extra the way
 * StrategyReceiver reads it.
 */
package com.ixnetec.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONObject;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class StrategyBean implements android.os.Parcelable {
    public String msgContent; // 提示语
    public int commType; // 通知方式
    public int msgStyle;
    public String toastContent;
    public int toastTime; // 间隔时间
    public String ballPic; // 悬浮球图片
    public int ballPosition; // 悬浮球位置
    public String notifyTitle;
    public String notifyContent;
    public String appPackage; // 包名
    public String appClass; // 类名
    public String openUrl; // 打开app访问链接
    public Incident rightButton;//右侧按钮
    public Incident leftButton;//左侧按钮

    /**
     * Missing keys never fail here: optString falls back to an empty string and optInt to 0, so
     * for example JSON {"toastTime":5} leaves every text field empty, commType, msgStyle and
     * ballPosition at 0, and toastTime at 5.
     */
    public static StrategyBean fromJson(JSONObject obj) {
        StrategyBean be = new StrategyBean();
        be.msgContent = obj.optString("msgContent"); // 提示语
        be.commType = obj.optInt("commType"); // 通知方式
        be.msgStyle = obj.optInt("msgStyle");
        be.toastContent = obj.optString("toastContent");
        be.toastTime = obj.optInt("toastTime"); // 间隔时间
        be.ballPic = obj.optString("ballPic"); // 悬浮球图片
        be.ballPosition = obj.optInt("ballPosition"); // 悬浮球位置
        be.notifyTitle = obj.optString("notifyTitle");
        be.notifyContent = obj.optString("notifyContent");
        be.appPackage = obj.optString("appPackage"); // 包名
        be.appClass = obj.optString("appClass"); // 类名
        be.openUrl = obj.optString("openUrl"); // 打开app访问链接

        // Each button is parsed only when its key holds a JSON object; otherwise the field stays
        // null, and Incident.fromJson may recurse back into this method through its clickInfo.
        JSONObject jsonObject = obj.optJSONObject("rightButton");

        if (null != jsonObject) {
            be.rightButton = Incident.fromJson(jsonObject);
        }
        jsonObject = obj.optJSONObject("leftButton");
        if (null != jsonObject) {
            be.leftButton = Incident.fromJson(jsonObject);
        }

        return be;
    }

    public StrategyBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Twelve string and int fields come first, then the two buttons; the parcel constructor
        // must read them with the same types in the same order, since a Parcel carries no field
        // names and one mismatch shifts every later value.
        dest.writeString(this.msgContent);
        dest.writeInt(this.commType);
        dest.writeInt(this.msgStyle);
        dest.writeString(this.toastContent);
        dest.writeInt(this.toastTime);
        dest.writeString(this.ballPic);
        dest.writeInt(this.ballPosition);
        dest.writeString(this.notifyTitle);
        dest.writeString(this.notifyContent);
        dest.writeString(this.appPackage);
        dest.writeString(this.appClass);
        dest.writeString(this.openUrl);
        dest.writeParcelable(this.rightButton, flags);
        dest.writeParcelable(this.leftButton, flags);
    }

    public StrategyBean(Parcel in) {
        this.msgContent = in.readString();
        this.commType = in.readInt();
        this.msgStyle = in.readInt();
        this.toastContent = in.readString();
        this.toastTime = in.readInt();
        this.ballPic = in.readString();
        this.ballPosition = in.readInt();
        this.notifyTitle = in.readString();
        this.notifyContent = in.readString();
        this.appPackage = in.readString();
        this.appClass = in.readString();
        this.openUrl = in.readString();
        // Incident's class loader is passed so the nested button objects can be found when
        // unparceling; a button written as null comes back as null.
        this.rightButton = in.readParcelable(Incident.class.getClassLoader());
        this.leftButton = in.readParcelable(Incident.class.getClassLoader());
    }

    public static final Parcelable.Creator<StrategyBean> CREATOR = new Parcelable.Creator<StrategyBean>() {
        @Override
        public StrategyBean createFromParcel(Parcel source) {
            return new StrategyBean(source);
        }

        @Override
        public StrategyBean[] newArray(int size) {
            return new StrategyBean[size];
        }
    };
}
