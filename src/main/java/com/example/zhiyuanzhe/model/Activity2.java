/*
 * Serializable data holder for one activity record: twenty-seven String fields plus one list of
 * Enrollment entries, each with a plain getter and setter. Nothing is validated or converted.
 * Setters store the given reference and getters return it unchanged, so each value is whatever the
 * caller supplied, and a field that was never set reads as null. Enrollment is nested inside to
 * hold the entries of the baoming list. TeamView's showTeam takes an Activity2 as its argument.
 */
package com.example.zhiyuanzhe.model;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("comom_home")
public class Activity2 implements Serializable {

    /**
     * Every scalar here, including ids, counts and times such as add_time, time1 and time2, is a
     * raw String, so any numeric or date use needs parsing by the caller first.
     */
    private String id;
    private String user_id;
    private String type;
    private String tuanid;
    private String title;
    private String image;
    private String renshu1;
    private String renshu2;
    private String description;
    private String zuzhi;
    private String dizhi;
    private String lianjie;
    private String shijian;
    private String time1;
    private String time2;
    private String cat_id;
    private String address;
    private String status;
    private String ifover;
    private String add_time;
    private String twon;
    private String mobile;
    private String province;
    private String city;
    private String district;
    private String fenlei;
    /**
     * getBaoming returns this same list object rather than a copy, so edits through it change this
     * Activity2; it is null until setBaoming is called.
     */
    private List<Enrollment> baoming;
    /**
     * Declared after baoming, but it is still a plain String like the other scalar fields.
     */
    private String shichang;

    public String getAdd_time() {
        return add_time;
    }

    public String getAddress() {
        return address;
    }

    public List<Enrollment> getBaoming() {
        return baoming;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getCity() {
        return city;
    }

    public String getDescription() {
        return description;
    }

    public String getDistrict() {
        return district;
    }

    public String getDizhi() {
        return dizhi;
    }

    public String getFenlei() {
        return fenlei;
    }

    public String getId() {
        return id;
    }

    public String getIfover() {
        return ifover;
    }

    public String getImage() {
        return image;
    }

    public String getLianjie() {
        return lianjie;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getRenshu1() {
        return renshu1;
    }

    public String getRenshu2() {
        return renshu2;
    }

    public String getShichang() {
        return shichang;
    }

    public String getShijian() {
        return shijian;
    }

    public String getStatus() {
        return status;
    }

    public String getTime1() {
        return time1;
    }

    public String getTime2() {
        return time2;
    }

    public String getTitle() {
        return title;
    }

    public String getTuanid() {
        return tuanid;
    }

    public String getTwon() {
        return twon;
    }

    public String getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getZuzhi() {
        return zuzhi;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Stores the caller's list as given, so later changes to that list show through getBaoming.
     */
    public void setBaoming(List<Enrollment> baoming) {
        this.baoming = baoming;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDizhi(String dizhi) {
        this.dizhi = dizhi;
    }

    public void setFenlei(String fenlei) {
        this.fenlei = fenlei;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIfover(String ifover) {
        this.ifover = ifover;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLianjie(String lianjie) {
        this.lianjie = lianjie;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRenshu1(String renshu1) {
        this.renshu1 = renshu1;
    }

    public void setRenshu2(String renshu2) {
        this.renshu2 = renshu2;
    }

    public void setShichang(String shichang) {
        this.shichang = shichang;
    }

    public void setShijian(String shijian) {
        this.shijian = shijian;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime1(String time1) {
        this.time1 = time1;
    }

    public void setTime2(String time2) {
        this.time2 = time2;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTuanid(String tuanid) {
        this.tuanid = tuanid;
    }

    public void setTwon(String twon) {
        this.twon = twon;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setZuzhi(String zuzhi) {
        this.zuzhi = zuzhi;
    }

    /**
     * Declared without static, so it is an inner class: each Enrollment is bound to an enclosing
     * Activity2 instance and can only be constructed through one.
     */
    @ModuleAnnotation("comom_home")
    public class Enrollment {

        /**
         * Only a getter is declared for value, so this class gives Java callers no way to assign
         * it.
         */
        private String value;

        public String getValue() {
            return value;
        }
    }
}
