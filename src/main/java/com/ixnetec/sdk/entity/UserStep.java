/*
 * Parcelable step record holding a timestamp kept as a string, a label and a free-text detail; the
 * long-based constructor builds it in code, while the parcel constructor and CREATOR rebuild what
 * writeToParcel wrote.
 */
package com.ixnetec.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class UserStep implements Parcelable {
    public String timestamp;
    public String label;
    public String detail;

    public UserStep() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is timestamp, label, detail, and the parcel constructor reads in that
        // same order; reordering either side swaps values between fields without raising any
        // error.
        dest.writeString(this.timestamp);
        dest.writeString(this.label);
        dest.writeString(this.detail);
    }

    /**
     * 构造器
     *
     * @param time    时间戳
     * @param lab     标签
     * @param detailS 描述
     */
    public UserStep(long time, String lab, String detailS) {
        // String.valueOf turns 42L into "42".
        this.timestamp = String.valueOf(time);
        this.label = lab;
        this.detail = detailS;
    }

    public UserStep(Parcel in) {
        this.timestamp = in.readString();
        this.label = in.readString();
        this.detail = in.readString();
    }

    public static final Parcelable.Creator<UserStep> CREATOR = new Parcelable.Creator<UserStep>() {
        @Override
        public UserStep createFromParcel(Parcel source) {
            return new UserStep(source);
        }

        @Override
        public UserStep[] newArray(int size) {
            return new UserStep[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
