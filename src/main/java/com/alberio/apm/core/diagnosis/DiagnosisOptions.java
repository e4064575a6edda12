/*
 * Holds the inputs for a diagnosis: the app context, two flags fixed at construction that say
 * whether primary and backup targets are wanted, and four target lists for domains and IPs. The
 * lists stay null until addDomains or addIps receives a non-empty array, and the flags do not
 * depend on whether any list was filled.
 */
package com.alberio.apm.core.diagnosis;

import android.content.Context;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@ModuleAnnotation("jetified-wsapm-sdk-v1.6.1.jar")
public final class DiagnosisOptions {
  final Context appContext;
  List<String> primaryDomains;
  List<String> primaryIps;
  public List<String> backupDomains;
  List<String> backupIps;
  final boolean hasPrimary;
  final boolean hasBackup;

  public DiagnosisOptions(Context context, boolean hasPrimary, boolean hasBackup) {
    this.hasPrimary = hasPrimary;
    this.hasBackup = hasBackup;
    this.appContext = context;
  }

  private Context getContext() {
    return this.appContext;
  }

  private List<String> getPrimaryDomains() {
    return this.primaryDomains;
  }

  private List<String> getPrimaryIps() {
    return this.primaryIps;
  }

  private List<String> getBackupDomains() {
    return this.backupDomains;
  }

  private List<String> getBackupIps() {
    return this.backupIps;
  }

  /**
   * Null or empty input leaves the current list as it is. Otherwise a new list replaces the old
   * one, so addDomains(true, {"a"}) followed by addDomains(true, {"b"}) leaves primaryDomains as
   * ["b"].
   */
  public final void addDomains(boolean primary, String[] items) {
    if (items != null && items.length != 0) {
      List<String> list;
      if (primary) {
        list = new ArrayList<String>();
        this.primaryDomains = list;
      } else {
        list = new ArrayList<String>();
        this.backupDomains = list;
      }
      list.addAll(Arrays.asList(items));
    }
  }

  /**
   * Follows the same replace-not-append rule as addDomains, applied to the IP lists.
   */
  public final void addIps(boolean primary, String[] items) {
    if (items != null && items.length != 0) {
      List<String> list;
      if (primary) {
        list = new ArrayList<String>();
        this.primaryIps = list;
      } else {
        list = new ArrayList<String>();
        this.backupIps = list;
      }
      list.addAll(Arrays.asList(items));
    }
  }
}
