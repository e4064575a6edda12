/*
 * Links one membership record, holding tuanid, user_id, status, level and add_time, to a full Team
 * object. That Team holds a list of TeamPhoto entries, each carrying a single tupian string.
 * Reaching a photo goes through getTuandui(), then getBaoming(), then getTupian() on an element,
 * and each step returns null if its setter was never called. All three levels are plain
 * serializable beans with getters and setters and no logic.
 */
package com.example.zhiyuanzhe.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing a TeamMember writes the nested Team and its photo list too, so Team, TeamPhoto and
 * the List passed to setBaoming must all be serializable. With no declared serialVersionUID,
 * changing any of their fields breaks reading older serialized data.
 */
@com.alberio.muf.plugin.ModuleAnnotation("comom_home")
public class TeamMember implements Serializable {
    /**
     * tuanid is stored separately from tuandui, and setting one does not update the other; nothing
     * here checks that tuanid equals the Team's id.
     */
    private String tuanid;
    private String user_id;
    private String id;
    private String status;
    private String level;
    private String add_time;
    /**
     * tuandui is null until setTuandui runs. The Team reference is shared rather than copied, so
     * edits made through getTuandui() change the object this member points to.
     */
    private Team tuandui;

    public String getTuanid() {
        return tuanid;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getLevel() {
        return level;
    }

    public String getAdd_time() {
        return add_time;
    }

    public Team getTuandui() {
        return tuandui;
    }

    public void setTuanid(String tuanid) {
        this.tuanid = tuanid;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setTuandui(Team tuandui) {
        this.tuandui = tuandui;
    }

    /**
     * Team is static nested, so it carries no hidden reference to the TeamMember that holds it and
     * can be built and serialized alone.
     */
    @com.alberio.muf.plugin.ModuleAnnotation("comom_home")
    public static class Team implements Serializable {
        private String id;
        private String user_id;
        private String status;
        private String name;
        private String fenlei;
        private String province;
        private String city;
        private String district;
        private String twon;
        private String address;
        /**
         * dizhi1, dizhi2 and dizhi3 sit beside province, city, district, twon and address as
         * separate Strings, and setting one leaves the rest unchanged.
         */
        private String dizhi1;
        private String dizhi2;
        private String dizhi3;
        private String add_time;
        /**
         * tuanzhang here is a plain String, unlike in GroupMembers, where the field of that name
         * holds a LeaderInfo object.
         */
        private String tuanzhang;
        private String mobile;
        private String image;
        private String description;
        private String type;
        /**
         * zongshi, geshu and sheyuannum are Strings, so any count taken from them needs parsing,
         * which throws NumberFormatException on null or non-numeric text.
         */
        private String zongshi;
        private String geshu;
        private String sheyuannum;
        /**
         * The photo list is held by reference and is null until set. An empty list and an unset
         * one behave differently: only the unset one throws when iterated.
         */
        private List<TeamPhoto> baoming;

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public String getFenlei() {
            return fenlei;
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

        public String getDizhi1() {
            return dizhi1;
        }

        public String getDizhi2() {
            return dizhi2;
        }

        public String getDizhi3() {
            return dizhi3;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getTuanzhang() {
            return tuanzhang;
        }

        public String getMobile() {
            return mobile;
        }

        public String getImage() {
            return image;
        }

        public String getDescription() {
            return description;
        }

        public String getType() {
            return type;
        }

        public String getZongshi() {
            return zongshi;
        }

        public String getGeshu() {
            return geshu;
        }

        public String getSheyuannum() {
            return sheyuannum;
        }

        public List<TeamPhoto> getBaoming() {
            return baoming;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setFenlei(String fenlei) {
            this.fenlei = fenlei;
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

        public void setDizhi1(String dizhi1) {
            this.dizhi1 = dizhi1;
        }

        public void setDizhi2(String dizhi2) {
            this.dizhi2 = dizhi2;
        }

        public void setDizhi3(String dizhi3) {
            this.dizhi3 = dizhi3;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setTuanzhang(String tuanzhang) {
            this.tuanzhang = tuanzhang;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setZongshi(String zongshi) {
            this.zongshi = zongshi;
        }

        public void setGeshu(String geshu) {
            this.geshu = geshu;
        }

        public void setSheyuannum(String sheyuannum) {
            this.sheyuannum = sheyuannum;
        }

        public void setBaoming(List<TeamPhoto> baoming) {
            this.baoming = baoming;
        }

        /**
         * Each element of baoming is one of these objects, holding only tupian.
         */
        @com.alberio.muf.plugin.ModuleAnnotation("comom_home")
        public static class TeamPhoto implements Serializable {
            private String tupian;

            public String getTupian() {
                return tupian;
            }

            public void setTupian(String tupian) {
                this.tupian = tupian;
            }
        }
    }
}
