package app.guard;

/**
 * The device and app fields every report carries; PayloadUtils fills and writes them.
 */
public class ReportBase {
    public String deviceId;
    public String packageName;
    public String appName;
    public String appVersion;
    public String osVersion;
    public String brand;
    public String model;
    public String time;
    public String source;
}
