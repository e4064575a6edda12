/*
 * Describes a button by its name plus an optional StrategyBean to act on when it is clicked. It is
 * built either from JSON through fromJson or from a parcel, and because StrategyBean in turn holds
 * Incident buttons, both conversions recurse through the nesting until a level has no child
 * object.
 */
package com.ixnetec.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONObject;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class Incident implements Parcelable {
    public StrategyBean clickInfo;
    public String buttonName;// 点击按钮的名称

    public Incident() {
    }

    public static Incident fromJson(JSONObject obj){
        Incident incident = new Incident();
        // A missing "buttonName" key gives an empty string rather than null, so later string use
        // does not need a null check.
        incident.buttonName = obj.optString("buttonName");
        JSONObject clickJSON = obj.optJSONObject("clickInfo");
        if (clickJSON != null) {
            incident.clickInfo = StrategyBean.fromJson(clickJSON);
        }
        return incident;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.buttonName);
        // writeParcelable accepts a null clickInfo and readParcelable then returns null, so JSON
        // without "clickInfo" round-trips as a null field.
        dest.writeParcelable(this.clickInfo, flags);
    }

    public Incident(Parcel in) {
        this.buttonName = in.readString();
        this.clickInfo = in.readParcelable(StrategyBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<Incident> CREATOR = new Parcelable.Creator<Incident>() {
        @Override
        public Incident createFromParcel(Parcel source) {
            return new Incident(source);
        }

        @Override
        public Incident[] newArray(int size) {
            return new Incident[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
