package app.guard;

/** A proxy the device's traffic goes through (ProxyInfoTask). */
public class ProxyReport extends ReportBase {
    public String proxyHost;
    public int proxyPort;
    public String proxyTools;
}
