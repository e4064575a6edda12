package app.guard;

/** Where the SDK's switches came from when its work starts (RiskScanTask). */
public enum ConfigSource {
    /** The server's answer to the enable request (UpdateSdkEnabledTask). */
    SERVER
}
