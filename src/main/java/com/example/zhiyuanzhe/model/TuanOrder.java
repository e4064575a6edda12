/*
 * Serializable record pairing an order with an embedded MemberInfo under huiyuan. id, tuanid,
 * level, add_time, user_id and status are all Strings stored without checks. huiyuan is null until
 * setHuiyuan is called, so callers reading member fields must handle that. ArticleView's
 * showArticles receives a list of these.
 */
package com.example.zhiyuanzhe.model;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("comom_home")
public class TuanOrder implements Serializable {

    private String id;
    private String tuanid;
    /**
     * Holds a reference to the nested MemberInfo, not a copy, so changes made through getHuiyuan
     * alter this order.
     */
    private MemberInfo huiyuan;
    private String level;
    private String add_time;
    /**
     * This user_id is separate from MemberInfo.user_id; nothing here keeps the two equal.
     */
    private String user_id;
    private String status;

    public String getAdd_time() {
        return add_time;
    }

    public MemberInfo getHuiyuan() {
        return huiyuan;
    }

    public String getId() {
        return id;
    }

    public String getLevel() {
        return level;
    }

    public String getStatus() {
        return status;
    }

    public String getTuanid() {
        return tuanid;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setHuiyuan(MemberInfo huiyuan) {
        this.huiyuan = huiyuan;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTuanid(String tuanid) {
        this.tuanid = tuanid;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Static nested holder for realname, user_id and head_pic, all Strings, which can be created
     * without a TuanOrder.
     */
    @ModuleAnnotation("comom_home")
    public static class MemberInfo implements Serializable {

        private String realname;
        private String user_id;
        private String head_pic;

        public String getHead_pic() {
            return head_pic;
        }

        public String getRealname() {
            return realname;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
