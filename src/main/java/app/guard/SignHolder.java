package app.guard;

/**
 * The request sign the host hands over through WxgzSdk.setSign.
 */
public final class SignHolder {
    public static String sign;
}
