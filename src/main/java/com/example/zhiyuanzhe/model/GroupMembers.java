/*
 * Nests one LeaderInfo, a list of AdminEntry and a list of MemberEntry under a single serializable
 * object, with getters and setters only. MemberEntry in turn holds a MemberUser, so reading a
 * member's realname goes through getHuiyuan(), then an element, then getHuiyuan() again, then
 * getRealname(). The same accessor name returns a List at the outer level and a MemberUser at the
 * entry level. No method here copies or checks its argument, so both lists stay shared with
 * whoever set them.
 */
package com.example.zhiyuanzhe.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing this object also serializes the lists and every nested object in them. Each nested
 * class must therefore implement Serializable, and the List instances passed to the setters must
 * be serializable too, or writeObject throws NotSerializableException.
 */
@com.alberio.muf.plugin.ModuleAnnotation("comom_home")
public class GroupMembers implements Serializable {
    private LeaderInfo tuanzhang;
    /**
     * Both lists are null until their setters run, so iterating them directly on an instance that
     * was never filled throws NullPointerException.
     */
    private List<AdminEntry> guanliyuan;
    private List<MemberEntry> huiyuan;

    public LeaderInfo getTuanzhang() {
        return tuanzhang;
    }

    public List<AdminEntry> getGuanliyuan() {
        return guanliyuan;
    }

    public List<MemberEntry> getHuiyuan() {
        return huiyuan;
    }

    public void setTuanzhang(LeaderInfo tuanzhang) {
        this.tuanzhang = tuanzhang;
    }

    public void setGuanliyuan(List<AdminEntry> guanliyuan) {
        this.guanliyuan = guanliyuan;
    }

    public void setHuiyuan(List<MemberEntry> huiyuan) {
        this.huiyuan = huiyuan;
    }

    /**
     * Static nested classes hold no reference to a GroupMembers instance, so each one can be
     * created and serialized on its own.
     */
    @com.alberio.muf.plugin.ModuleAnnotation("comom_home")
    public static class LeaderInfo implements Serializable {
        /**
         * LeaderInfo has the same five String fields as AdminEntry, which adds only the isShow
         * flag. The two types are unrelated, so one cannot be passed where the other is expected.
         */
        private String id;
        private String user_id;
        private String level;
        private String realname;
        private String head_pic;

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getLevel() {
            return level;
        }

        public String getRealname() {
            return realname;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }
    }

    @com.alberio.muf.plugin.ModuleAnnotation("comom_home")
    public static class MemberEntry implements Serializable {
        private String id;
        private String tuanid;
        private String user_id;
        /**
         * huiyuan holds a single MemberUser, not a list. That object repeats user_id beside
         * realname and head_pic, and nothing here keeps it equal to this entry's own user_id.
         */
        private MemberUser huiyuan;
        private String status;
        private String level;
        private String add_time;
        /**
         * isDisplay and isCheck default to false. Because their accessors are
         * isDisplay()/setDisplay and isCheck()/setCheck, bean introspection names these properties
         * display and check, while the fields keep the is prefix.
         */
        private boolean isDisplay;
        private boolean isCheck;

        public String getId() {
            return id;
        }

        public String getTuanid() {
            return tuanid;
        }

        public String getUser_id() {
            return user_id;
        }

        public MemberUser getHuiyuan() {
            return huiyuan;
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

        public boolean isDisplay() {
            return isDisplay;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTuanid(String tuanid) {
            this.tuanid = tuanid;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setHuiyuan(MemberUser huiyuan) {
            this.huiyuan = huiyuan;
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

        public void setDisplay(boolean display) {
            isDisplay = display;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        @com.alberio.muf.plugin.ModuleAnnotation("comom_home")
        public static class MemberUser implements Serializable {
            private String user_id;
            private String realname;
            private String head_pic;

            public String getUser_id() {
                return user_id;
            }

            public String getRealname() {
                return realname;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }
        }
    }

    @com.alberio.muf.plugin.ModuleAnnotation("comom_home")
    public static class AdminEntry implements Serializable {
        private String id;
        private String user_id;
        private String level;
        private String realname;
        private String head_pic;
        /**
         * Follows the same pattern as MemberEntry: the field isShow maps to the bean property show
         * through isShow()/setShow, and it reads false until set.
         */
        private boolean isShow;

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getLevel() {
            return level;
        }

        public String getRealname() {
            return realname;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public boolean isShow() {
            return isShow;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public void setShow(boolean show) {
            isShow = show;
        }
    }
}
