package app.guard;

/**
 * The device and app fields every report carries; PayloadUtils fills and writes them.
 */
public class ReportBase {
    public String deviceId;
    public String hostPackage;
    public String hostName;
    public String hostVersion;
    public String osVersion;
    public String deviceBrand;
    public String deviceModel;
    public String reportTime;
    public String source;
}
