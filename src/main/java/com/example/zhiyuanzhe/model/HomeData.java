/*
 * Serializable container for the home screen payload. It holds four String counters, num1 to num4,
 * a list of Banner2 entries under lunbotu, and a list of Section entries under shuju. Each Section
 * in turn carries a name and its own shuju list of SectionItem records, so the data forms two
 * levels: HomeData to Section to SectionItem. All nested classes are static and Serializable, so
 * each can be built and serialized without an enclosing instance. Accessors only store and return
 * references, and GroupView's showHome takes the whole object.
 */
package com.example.zhiyuanzhe.model;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("comom_home")
public class HomeData implements Serializable {

    /**
     * The counters are kept as Strings, so they are shown or parsed by the caller, and each reads
     * null when never set.
     */
    private String num1;
    private String num2;
    private String num3;
    private String num4;
    /**
     * The top-level shuju holds Section objects, while Section.shuju holds SectionItem objects.
     * The two fields share a name but not a type, so check which level a caller reads.
     */
    private List<Section> shuju;
    /**
     * getLunbotu returns this list directly, not a copy; it is null until setLunbotu is called.
     */
    private List<Banner2> lunbotu;

    public List<Banner2> getLunbotu() {
        return lunbotu;
    }

    public String getNum1() {
        return num1;
    }

    public String getNum2() {
        return num2;
    }

    public String getNum3() {
        return num3;
    }

    public String getNum4() {
        return num4;
    }

    public List<Section> getShuju() {
        return shuju;
    }

    /**
     * Stores the given list reference, so later changes by the caller show up here.
     */
    public void setLunbotu(List<Banner2> lunbotu) {
        this.lunbotu = lunbotu;
    }

    public void setNum1(String num1) {
        this.num1 = num1;
    }

    public void setNum2(String num2) {
        this.num2 = num2;
    }

    public void setNum3(String num3) {
        this.num3 = num3;
    }

    public void setNum4(String num4) {
        this.num4 = num4;
    }

    /**
     * Replaces the whole section list; any reference obtained earlier from getShuju keeps pointing
     * at the old list.
     */
    public void setShuju(List<Section> shuju) {
        this.shuju = shuju;
    }

    /**
     * One carousel entry with two String fields, ad_id and ad_code, each with a plain getter and
     * setter and no checks.
     */
    @ModuleAnnotation("comom_home")
    public static class Banner2 implements Serializable {

        private String ad_id;
        private String ad_code;

        public String getAd_code() {
            return ad_code;
        }

        public String getAd_id() {
            return ad_id;
        }

        public void setAd_code(String ad_code) {
            this.ad_code = ad_code;
        }

        public void setAd_id(String ad_id) {
            this.ad_id = ad_id;
        }
    }

    /**
     * A named group of SectionItem records. The name and the list are independent, so a Section
     * can have a name with a null or empty list.
     */
    @ModuleAnnotation("comom_home")
    public static class Section implements Serializable {

        private String name;
        /**
         * The getter hands back this very list, so appending to it changes the Section in place.
         */
        private List<SectionItem> shuju;

        public String getName() {
            return name;
        }

        public List<SectionItem> getShuju() {
            return shuju;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setShuju(List<SectionItem> shuju) {
            this.shuju = shuju;
        }

        /**
         * One record inside a Section, with twenty-two String fields. Each of them also exists in
         * Activity2 under the same name and type, while Activity2 adds zuzhi, dizhi, lianjie,
         * fenlei, shichang and baoming. Copying between the two classes therefore needs only those
         * shared fields, and the extra Activity2 fields stay null.
         */
        @ModuleAnnotation("comom_home")
        public static class SectionItem implements Serializable {

            /**
             * As in Activity2, ids, counts and times are all raw Strings with no parsing or
             * validation.
             */
            private String id;
            private String user_id;
            private String type;
            private String cat_id;
            private String title;
            private String image;
            private String renshu1;
            private String renshu2;
            private String add_time;
            private String shijian;
            private String time1;
            private String time2;
            private String address;
            private String province;
            private String city;
            private String district;
            private String twon;
            /**
             * Like every other field here, ifover and status are unchecked Strings, so any text
             * set is stored as is.
             */
            private String ifover;
            private String mobile;
            private String tuanid;
            private String description;
            private String status;

            public String getAdd_time() {
                return add_time;
            }

            public String getAddress() {
                return address;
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

            public String getId() {
                return id;
            }

            public String getIfover() {
                return ifover;
            }

            public String getImage() {
                return image;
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

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public void setAddress(String address) {
                this.address = address;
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

            public void setId(String id) {
                this.id = id;
            }

            public void setIfover(String ifover) {
                this.ifover = ifover;
            }

            public void setImage(String image) {
                this.image = image;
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
        }
    }
}
