/*
 * Holds one record of ten String fields, with a getter and setter for each and no other logic, and
 * can be serialized as a whole.
 */
package com.example.zhiyuanzhe.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the field list breaks deserializing previously
 * stored instances.
 */
@com.alberio.muf.plugin.ModuleAnnotation("comom_home")
public class JoinRecord implements Serializable {
    private String id;
    private String user_id;
    private String xmid;
    /**
     * zhuangtai and status are two separate String fields, and setting one leaves the other
     * untouched.
     */
    private String zhuangtai;
    /**
     * time1, time2 and add_time are kept as unparsed text, so ordering them needs parsing.
     * Comparing the raw strings matches time order only when all of them use the same fixed-width
     * format.
     */
    private String time1;
    private String time2;
    private String add_time;
    private String realname;
    private String head_pic;
    private String status;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getXmid() {
        return xmid;
    }

    public String getZhuangtai() {
        return zhuangtai;
    }

    public String getTime1() {
        return time1;
    }

    public String getTime2() {
        return time2;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getRealname() {
        return realname;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getStatus() {
        return status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public void setZhuangtai(String zhuangtai) {
        this.zhuangtai = zhuangtai;
    }

    public void setTime1(String time1) {
        this.time1 = time1;
    }

    public void setTime2(String time2) {
        this.time2 = time2;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
