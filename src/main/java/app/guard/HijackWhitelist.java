package app.guard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Apps allowed to cover this app's screens (HijackWatcher): package name to its allowed screen
 * classes; an empty list allows the whole package. Guard it with synchronized (whitelist).
 */
public final class HijackWhitelist {
    public static final Map<String, List<String>> whitelist = new HashMap<>();
}
