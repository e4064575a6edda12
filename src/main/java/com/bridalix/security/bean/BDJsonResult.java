/*
 * Holds one record matched against a virus database: file path, package name, version code,
 * hashes, rating, type codes and virus names. Every field is public and also has a plain getter
 * and setter, so both reach the same storage, and no value is checked or converted. Callers fill
 * the record field by field.
 */
package com.bridalix.security.bean;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 病毒数据库匹配数据
 */
@ModuleAnnotation("c54b9263e3d97e282bf100cd160264f4-jetified-wxgz_safe_main_aar-release-runtime")
public class BDJsonResult {
    public String apkmd5;

    public int from;

    public String magic_md;

    public String path;

    public String pkgname;

    public int rating;

    public String sha1;

    public int sub_type;

    public int type;

    public int vcode;

    /**
     * Holds zero or more virus names and stays null until set.
     */
    public String[] virus_name;

    public String getApkmd5() {
        return apkmd5;
    }

    public int getFrom() {
        return from;
    }

    public String getMagic_md() {
        return magic_md;
    }

    public String getPath() {
        return path;
    }

    public String getPkgname() {
        return pkgname;
    }

    public int getRating() {
        return rating;
    }

    public String getSha1() {
        return sha1;
    }

    public int getSub_type() {
        return sub_type;
    }

    public int getType() {
        return type;
    }

    public int getVcode() {
        return vcode;
    }

    /**
     * Returns the stored array itself, so changes made through the result alter this record.
     */
    public String[] getVirus_name() {
        return virus_name;
    }

    public void setApkmd5(String apkmd5) {
        this.apkmd5 = apkmd5;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setMagic_md(String magic_md) {
        this.magic_md = magic_md;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPkgname(String pkgname) {
        this.pkgname = pkgname;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public void setSub_type(int sub_type) {
        this.sub_type = sub_type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVcode(int vcode) {
        this.vcode = vcode;
    }

    /**
     * Stores the caller's array reference without copying it.
     */
    public void setVirus_name(String[] virus_name) {
        this.virus_name = virus_name;
    }
}
