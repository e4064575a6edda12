/*
 * Carries one scanned app's details to scan callbacks: package name, display name, two icon forms,
 * hashes, a level, permissions, file path, danger flags and a list of danger action records.
 * Fields are public and mirrored by getters and setters with no checks, so a write through either
 * path is seen by both. Only appName starts non-null (empty) and isDanger starts false; every
 * other reference field stays null until set.
 */
package com.bridalix.security.bean;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 应用详情实体类
 */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class BaseInfoAPP {
    //应用包名
    public String packageName;
    //应用名称
    public String appName = "";
    //应用图标
    public Drawable icon;
    //应用图标
    public Bitmap appIcon;
    //是否为危险应用
    public boolean isDanger = false;
    //应用MD5
    public String apkMd5;
    //应用sha1
    public String sha1;
    //安全等级
    public int appLevel;
    //应用授权
    public List<String> appPermissions;
    //应用具体的路径
    public String appPath;
    //动作信息的集合
    public List<DangerActionBean> dangerActionStores;
    //顽固病毒标志
    public boolean isStubbornVirus;

    public String getApkMd5() {
        return apkMd5;
    }

    public Bitmap getAppIcon() {
        return appIcon;
    }

    public int getAppLevel() {
        return appLevel;
    }

    /**
     * Returns empty text rather than null, unless null has been set explicitly.
     */
    public String getAppName() {
        return appName;
    }

    public String getAppPath() {
        return appPath;
    }

    /**
     * Returns the stored list itself, so edits by the caller change this object.
     */
    public List<String> getAppPermissions() {
        return appPermissions;
    }

    public List<DangerActionBean> getDangerActionStores() {
        return dangerActionStores;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSha1() {
        return sha1;
    }

    public boolean isDanger() {
        return isDanger;
    }

    public boolean isStubbornVirus() {
        return isStubbornVirus;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    public void setAppIcon(Bitmap appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppLevel(int appLevel) {
        this.appLevel = appLevel;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }

    /**
     * Keeps the caller's list reference; no copy is made.
     */
    public void setAppPermissions(List<String> appPermissions) {
        this.appPermissions = appPermissions;
    }

    /**
     * Writes the same flag that isDanger() reads and toString prints.
     */
    public void setDanger(boolean danger) {
        isDanger = danger;
    }

    public void setDangerActionStores(List<DangerActionBean> dangerActionStores) {
        this.dangerActionStores = dangerActionStores;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public void setStubbornVirus(boolean stubbornVirus) {
        isStubbornVirus = stubbornVirus;
    }

    /**
     * Lists most fields for logging; icon, appIcon and isStubbornVirus are left out, and each
     * DangerActionBean prints through its own toString.
     */
    @Override
    public String toString() {
        return "BaseInfoAPP{" +
                "packageName='" + packageName + '\'' +
                ", appName='" + appName + '\'' +
                ", isDanger=" + isDanger +
                ", apkMd5='" + apkMd5 + '\'' +
                ", appLevel=" + appLevel +
                ", appPermissions=" + appPermissions +
                ", sha1='" + sha1 + '\'' +
                ", appPath='" + appPath + '\'' +
                ", dangerActionStores=" + dangerActionStores +
                '}';
    }
}
