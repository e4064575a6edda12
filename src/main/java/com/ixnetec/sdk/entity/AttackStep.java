/*
 * Parcelable record pairing a timestamp, kept as a string, with a label so it can be carried in
 * intents or bundles; the parcel constructor and CREATOR rebuild it from exactly the fields
 * writeToParcel wrote.
 */
package com.ixnetec.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class AttackStep implements Parcelable {
    public String timestamp;
    public String label;//标签

    public AttackStep() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel constructor reads these back in this same order, so any new field must be
        // written and read at the same position.
        dest.writeString(this.timestamp);
        dest.writeString(this.label);
    }

    /**
     * 构造器
     *
     * @param time 时间戳
     * @param lab  标签
     */
    public AttackStep(long time, String lab) {
        // String.valueOf turns a long such as 42L into "42", with no date formatting applied.
        this.timestamp = String.valueOf(time);
        this.label = lab;
    }

    public AttackStep(Parcel in) {
        this.timestamp = in.readString();
        this.label = in.readString();
    }

    public static final Parcelable.Creator<AttackStep> CREATOR = new Parcelable.Creator<AttackStep>() {
        @Override
        public AttackStep createFromParcel(Parcel source) {
            return new AttackStep(source);
        }

        @Override
        public AttackStep[] newArray(int size) {
            return new AttackStep[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
