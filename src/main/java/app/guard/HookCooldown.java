package app.guard;

public class HookCooldown {
    public static long lastTimestamp;
}
