/*
 * Holds one record of twenty-seven fields, each with a plain getter and setter, and has no
 * behaviour of its own. It has every field of GroupActivity, in the same order and with the same
 * types, plus duotu, daka and pinglun at the end. Neither type extends the other, so data moves
 * between them only by copying field by field. Every field is a String except anniu, which is an
 * int.
 */
package com.example.zhiyuanzhe.model;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the runtime computes one from the fields. Any
 * change to the field list breaks reading instances that were serialized before the change.
 */
@com.alberio.muf.plugin.ModuleAnnotation("comom_home")
public class ActivityItem implements Serializable {
    private String id;
    private String user_id;
    private String status;
    private String title;
    private String type;
    private String miaoshu;
    /**
     * time1 and time2 are free text, and nothing here checks their format or that one comes before
     * the other.
     */
    private String time1;
    private String time2;
    private String province;
    private String city;
    private String district;
    private String twon;
    private String address;
    /**
     * renshu1 and renshu2 are Strings, so comparing them as counts needs Integer.parseInt, which
     * throws NumberFormatException on null, empty or non-numeric text.
     */
    private String renshu1;
    private String renshu2;
    /**
     * anniu is the only primitive field. It starts at 0 when never set and can never be null, so a
     * 0 cannot be told apart from a missing value.
     */
    private int anniu;
    private String shijian;
    private String cat_id;
    private String ifover;
    private String tuanid;
    private String add_time;
    private String image;
    private String description;
    private String mobile;
    /**
     * duotu, daka and pinglun exist only on this type, not on GroupActivity, so code that builds
     * one type from the other must handle these three separately.
     */
    private String duotu;
    private String daka;
    private String pinglun;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getMiaoshu() {
        return miaoshu;
    }

    public String getTime1() {
        return time1;
    }

    public String getTime2() {
        return time2;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getTwon() {
        return twon;
    }

    public String getAddress() {
        return address;
    }

    public String getRenshu1() {
        return renshu1;
    }

    public String getRenshu2() {
        return renshu2;
    }

    public int getAnniu() {
        return anniu;
    }

    public String getShijian() {
        return shijian;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getIfover() {
        return ifover;
    }

    public String getTuanid() {
        return tuanid;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDuotu() {
        return duotu;
    }

    public String getDaka() {
        return daka;
    }

    public String getPinglun() {
        return pinglun;
    }

    /**
     * Each setter stores the reference exactly as given, with no trimming or validation, so
     * passing null clears the field.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMiaoshu(String miaoshu) {
        this.miaoshu = miaoshu;
    }

    public void setTime1(String time1) {
        this.time1 = time1;
    }

    public void setTime2(String time2) {
        this.time2 = time2;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setTwon(String twon) {
        this.twon = twon;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRenshu1(String renshu1) {
        this.renshu1 = renshu1;
    }

    public void setRenshu2(String renshu2) {
        this.renshu2 = renshu2;
    }

    public void setAnniu(int anniu) {
        this.anniu = anniu;
    }

    public void setShijian(String shijian) {
        this.shijian = shijian;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public void setIfover(String ifover) {
        this.ifover = ifover;
    }

    public void setTuanid(String tuanid) {
        this.tuanid = tuanid;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setDuotu(String duotu) {
        this.duotu = duotu;
    }

    public void setDaka(String daka) {
        this.daka = daka;
    }

    public void setPinglun(String pinglun) {
        this.pinglun = pinglun;
    }
}
