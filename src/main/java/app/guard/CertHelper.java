package app.guard;

/** Helpers of the ROM check (CertCheckTask). */
public final class CertHelper {
    public static boolean enabled;
    /** MD5s of known vendor otacerts.zip files: none ship with this build (the code names none). */
    public static String[] knownHashes = new String[0];

    public static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
