package app.guard;

/** The ROM check (CertCheckTask) runs once per process. */
public final class RomCheckState {
    public static volatile boolean started;
}
