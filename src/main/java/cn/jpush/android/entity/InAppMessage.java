package cn.jpush.android.entity;

/** An in-app message's frequency settings: app-wide and per-position show limits (count, interval in s). */
public class InAppMessage {
    public int adLimitCount;
    public long adLimitInterval;
    public int adPosLimitCount;
    public int adPosLimitInterval;
    public String adPosition;
}
