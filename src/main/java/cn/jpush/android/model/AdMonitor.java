package cn.jpush.android.model;

/** An ad's exposure or click monitor, held by the ad for the monitoring code. */
public class AdMonitor {
}
