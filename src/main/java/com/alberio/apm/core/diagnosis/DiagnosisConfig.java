/*
 * Holds the diagnosis settings: an Android context, two flags fixed at construction, and host and
 * IP lists for a primary and a backup site. The lists start null and are filled through setHosts
 * and setIps, whose boolean argument picks primary or backup. The flags are not tied to whether
 * the lists were ever set.
 */
package com.alberio.apm.core.diagnosis;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@ModuleAnnotation("83e6a82a4c995f06d702c9b07e651c5c-jetified-wsapm-sdk-v1.6.1")
public final class DiagnosisConfig {

    final Context context;
    final boolean hasPrimary;
    final boolean hasBackup;

    List<String> primaryHosts; // 诊断主站
    List<String> primaryIps; // 诊断主站ip
    public List<String> backupHosts; // 诊断备站
    List<String> backupIps; // 诊断备站ip

    public DiagnosisConfig(Context context, boolean hasPrimary, boolean hasBackup) {
        this.hasPrimary = hasPrimary;
        this.hasBackup = hasBackup;
        this.context = context;
    }

    // Get Context
    private Context getContext() {
        return context;
    }

    // Get primary hosts
    private List<String> getPrimaryHosts() {
        return primaryHosts;
    }

    // Get primary ips
    private List<String> getPrimaryIps() {
        return primaryIps;
    }

    // Get backup hosts
    private List<String> getBackupHosts() {
        return backupHosts;
    }

    // Get backup ips
    private List<String> getBackupIps() {
        return backupIps;
    }

    /**
     * Set hosts
     * @param isPrimary is primary
     * @param hosts hosts
     */
    public void setHosts(boolean isPrimary, String[] hosts) {
        // Null or empty input returns early and leaves any earlier list in place rather than
        // clearing it; for example, hosts {"a","b"} followed by {} keeps [a, b].
        if (hosts == null || hosts.length == 0) {
            return;
        }
        List<String> list;
        if (isPrimary) {
            // Each call replaces the list with a new ArrayList copy, so later writes to the
            // caller's array do not reach it.
            list = primaryHosts = new ArrayList<>();
        } else {
            list = backupHosts = new ArrayList<>();
        }
        list.addAll(Arrays.asList(hosts));
    }

    /**
     * Set ips
     * @param isPrimary is primary
     * @param ips ips
     */
    public void setIps(boolean isPrimary, String[] ips) {
        // Follows the same rules as setHosts: empty input keeps the old list, and otherwise a
        // fresh copy replaces it.
        if (ips == null || ips.length == 0) {
            return;
        }
        List<String> list;
        if (isPrimary) {
            list = primaryIps = new ArrayList<>();
        } else {
            list = backupIps = new ArrayList<>();
        }
        list.addAll(Arrays.asList(ips));
    }
}
