package app.guard;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's server addresses set through WxgzSdk.setUrl; the first one receives the reports.
 */
public final class UrlHolder {
    public static final List<String> urls = new ArrayList<>();
}
