/*
 * Pairs a wode String with a list of RankingItem rows, each holding five String fields, and adds
 * no behaviour. It mirrors RankingSummary exactly, except that wode is a String here and an int
 * there.
 */
package com.example.zhiyuanzhe.model;

import java.io.Serializable;
import java.util.List;

@com.alberio.muf.plugin.ModuleAnnotation("comom_home")
public class RankingData implements Serializable {
    private String wode;
    /**
     * paiming is null until set. The list reference is stored and returned as is, so changes made
     * through getPaiming() are seen by every holder of this object.
     */
    private List<RankingItem> paiming;

    public String getWode() {
        return wode;
    }

    public List<RankingItem> getPaiming() {
        return paiming;
    }

    public void setWode(String wode) {
        this.wode = wode;
    }

    public void setPaiming(List<RankingItem> paiming) {
        this.paiming = paiming;
    }

    @com.alberio.muf.plugin.ModuleAnnotation("comom_home")
    public static class RankingItem implements Serializable {
        private String realname;
        private String head_pic;
        private String rank;
        private String user_id;
        /**
         * rank and user_money are Strings, so sorting rows by them compares text, and "10" sorts
         * before "9" unless the values are parsed.
         */
        private String user_money;

        public String getRealname() {
            return realname;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getRank() {
            return rank;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_money() {
            return user_money;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_money(String user_money) {
            this.user_money = user_money;
        }
    }
}
