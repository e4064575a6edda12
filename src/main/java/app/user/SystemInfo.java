/*
 * Serializable pair of a name and a flag that is stored as text but read back as an int.
 */
package app.user;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("APP")
public class SystemInfo implements Serializable {

  private String sysFlag;
  private String sysName;

  public int getSysFlag() {
    // Parses on every call, so a null or non-numeric flag throws NumberFormatException here rather
    // than when it is set.
    return Integer.parseInt(sysFlag);
  }

  public String getSysName() {
    return sysName;
  }

  public void setSysFlag(String sysFlag) {
    this.sysFlag = sysFlag;
  }

  public void setSysName(String sysName) {
    this.sysName = sysName;
  }
}
