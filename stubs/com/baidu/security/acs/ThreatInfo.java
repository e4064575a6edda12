/*
 * Stand-in for com.baidu.security.acs.ThreatInfo, the threat record the ACS native engine
 * (libacs, not available here) fills in. Fields as the callers read them.
 */
package com.baidu.security.acs;

public class ThreatInfo {
    public String name;
    public int rating;
    public int[] privacies;
    public int[] risks;
    public int[] styles;
    public int[] actions;
    public int[] behaviors;

    /** Description tables of the native engine; the stand-in has none. */
    public static String[] getDescription(int type) {
        return null;
    }

    @Override
    public String toString() {
        return "ThreatInfo{name='" + name + "', rating=" + rating + "}";
    }
}
