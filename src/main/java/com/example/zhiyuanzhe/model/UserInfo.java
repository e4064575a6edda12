/*
 * Holds the data for one user as a mutable bean that is read and replaced only through plain
 * getters and setters. Most fields are strings, including the money and count fields, so no
 * arithmetic or validation happens here. Five fields are typed Object and can hold a value of any
 * type, four are lists of strings, and tuandui is a list of the nested TeamMember type.
 */
package com.example.zhiyuanzhe.model;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing a UserInfo also writes tuandui, so both the list's implementation and each
 * TeamMember in it must be serializable; no serialVersionUID is declared, so class changes break
 * reading older copies.
 */
@ModuleAnnotation("comom_home")
public class UserInfo implements Serializable {
    /**
     * user_id is a String, so comparisons between ids must use equals rather than ==.
     */
    private String user_id; //用户id
    /**
     * level, level1 and dengji are three separate strings, and this class keeps no link between
     * them.
     */
    private String level;
    private String level1;
    private String dengji;
    /**
     * mobile and email are stored unvalidated; no format check is done in this class.
     */
    private String mobile; //手机
    private String email; //邮箱
    /**
     * password and paypwd are ordinary non-transient fields, so Java serialization writes them
     * along with the rest of the object.
     */
    private String password;//密码
    private String paypwd;
    private String qq; //QQ
    private String distribut_level; //分销商等级
    /**
     * Flag-like fields such as is_distribut, is_lock and mobile_validated are strings, so a check
     * must compare text rather than test a boolean.
     */
    private String is_distribut;
    /**
     * total_amount and user_money are stored as strings; nothing here parses or range-checks them.
     */
    private String total_amount;
    private String user_money;
    private String head_pic; //头像
    private String birthday; //生日
    private String realname;//真实姓名
    private String push_id; //推送ID
    /**
     * zhiye and jianjie are typed Object, so any value is accepted and callers must check the
     * runtime type before casting.
     */
    private Object zhiye;   //职业
    private Object jianjie; //简介
    private String shenfen; //身份
    private String juese;
    private String nickname; //昵称
    private String fenhongchi; //分红池
    private String gupiaodaima; //股票的代码
    private String ifcaijin;
    private String ifxianshi;
    private String weixin; //微信
    private String zhifubao; //支付宝
    private String shuishou;
    private String pay_points; //积分
    private String distribut_money;
    private String chongzhi;
    private String tixian;
    private String unionid;
    private String renzheng;
    private String zuichu;
    private String invitecode;
    /**
     * reg_time and last_login are strings, so ordering them as times needs parsing outside this
     * class.
     */
    private String reg_time;
    private String oauth;
    private String frozen_money; //冻结的金额
    private String is_lock;
    private String mobile_validated;
    private String address_id;
    private String pingfen;
    private String email_validated;
    private String discount;
    /**
     * sex is a String rather than an enum, so any text value is accepted.
     */
    private String sex;  //性别
    private String message_mask;
    private String last_login; //最后登录
    private String openid;
    private String last_ip;
    private String token;
    /**
     * img1 to img3 are Object fields like zhiye; a cast to the wrong type throws
     * ClassCastException at the caller.
     */
    private Object img1;
    private Object img2;
    private Object img3;
    /**
     * province, city and district are separate strings that are set independently.
     */
    private String district;
    /**
     * first_leader, second_leader and third_leader are three independent strings; no code here
     * keeps them consistent with one another.
     */
    private String first_leader;//第一个上级
    private String city;
    /**
     * underling_number is a String and is not derived from the size of tuandui; the two can
     * disagree.
     */
    private String underling_number;  //手下人数
    private String third_leader;   //第三的上级
    private String province;
    private String relation;
    private String second_leader;  //第二个上级

    /**
     * tuandui may be null until set; getTuandui returns the stored list itself, not a copy.
     */
    private List<TeamMember> tuandui;

    /**
     * Being static, TeamMember keeps no link to an enclosing UserInfo, so it can be built and
     * serialized on its own.
     */
    @ModuleAnnotation("comom_home")
    public static class TeamMember implements Serializable {
        /**
         * id and name start as null; the setters accept any value without checks.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * The four tishi lists start null and are only replaced whole through their setters; nothing
     * here adds to or clears them.
     */
    private List<String> tishi1;

    private List<String> tishi2;

    private List<String> tishi3;
    private List<String> tishi4;

    public String getAddress_id() {
        return address_id;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getChongzhi() {
        return chongzhi;
    }

    public String getCity() {
        return city;
    }

    public String getDengji() {
        return dengji;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDistribut_level() {
        return distribut_level;
    }

    public String getDistribut_money() {
        return distribut_money;
    }

    public String getDistrict() {
        return district;
    }

    public String getEmail() {
        return email;
    }

    public String getEmail_validated() {
        return email_validated;
    }

    public String getFenhongchi() {
        return fenhongchi;
    }

    public String getFirst_leader() {
        return first_leader;
    }

    /**
     * Returns the string as stored, possibly null; callers parsing it as a number must handle that
     * case.
     */
    public String getFrozen_money() {
        return frozen_money;
    }

    public String getGupiaodaima() {
        return gupiaodaima;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getIfcaijin() {
        return ifcaijin;
    }

    public String getIfxianshi() {
        return ifxianshi;
    }

    public Object getImg1() {
        return img1;
    }

    public Object getImg2() {
        return img2;
    }

    public Object getImg3() {
        return img3;
    }

    public String getInvitecode() {
        return invitecode;
    }

    public String getIs_distribut() {
        return is_distribut;
    }

    public String getIs_lock() {
        return is_lock;
    }

    public Object getJianjie() {
        return jianjie;
    }

    public String getJuese() {
        return juese;
    }

    public String getLast_ip() {
        return last_ip;
    }

    public String getLast_login() {
        return last_login;
    }

    public String getLevel() {
        return level;
    }

    public String getLevel1() {
        return level1;
    }

    public String getMessage_mask() {
        return message_mask;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobile_validated() {
        return mobile_validated;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOauth() {
        return oauth;
    }

    public String getOpenid() {
        return openid;
    }

    /**
     * Returns the stored value exactly as set; nothing in this class transforms it.
     */
    public String getPassword() {
        return password;
    }

    public String getPay_points() {
        return pay_points;
    }

    public String getPaypwd() {
        return paypwd;
    }

    public String getPingfen() {
        return pingfen;
    }

    public String getProvince() {
        return province;
    }

    public String getPush_id() {
        return push_id;
    }

    public String getQq() {
        return qq;
    }

    public String getRealname() {
        return realname;
    }

    public String getReg_time() {
        return reg_time;
    }

    public String getRelation() {
        return relation;
    }

    public String getRenzheng() {
        return renzheng;
    }

    public String getSecond_leader() {
        return second_leader;
    }

    public String getSex() {
        return sex;
    }

    public String getShenfen() {
        return shenfen;
    }

    public String getShuishou() {
        return shuishou;
    }

    public String getThird_leader() {
        return third_leader;
    }

    /**
     * Each tishi getter returns its stored list, which may be null, so callers should check before
     * iterating.
     */
    public List<String> getTishi1() {
        return tishi1;
    }

    public List<String> getTishi2() {
        return tishi2;
    }

    public List<String> getTishi3() {
        return tishi3;
    }

    public List<String> getTishi4() {
        return tishi4;
    }

    public String getTixian() {
        return tixian;
    }

    public String getToken() {
        return token;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public List<TeamMember> getTuandui() {
        return tuandui;
    }

    public String getUnderling_number() {
        return underling_number;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_money() {
        return user_money;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getZhifubao() {
        return zhifubao;
    }

    public Object getZhiye() {
        return zhiye;
    }

    public String getZuichu() {
        return zuichu;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setChongzhi(String chongzhi) {
        this.chongzhi = chongzhi;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDengji(String dengji) {
        this.dengji = dengji;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDistribut_level(String distribut_level) {
        this.distribut_level = distribut_level;
    }

    public void setDistribut_money(String distribut_money) {
        this.distribut_money = distribut_money;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmail_validated(String email_validated) {
        this.email_validated = email_validated;
    }

    public void setFenhongchi(String fenhongchi) {
        this.fenhongchi = fenhongchi;
    }

    /**
     * Changing the first leader leaves second_leader and third_leader untouched.
     */
    public void setFirst_leader(String first_leader) {
        this.first_leader = first_leader;
    }

    public void setFrozen_money(String frozen_money) {
        this.frozen_money = frozen_money;
    }

    public void setGupiaodaima(String gupiaodaima) {
        this.gupiaodaima = gupiaodaima;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public void setIfcaijin(String ifcaijin) {
        this.ifcaijin = ifcaijin;
    }

    public void setIfxianshi(String ifxianshi) {
        this.ifxianshi = ifxianshi;
    }

    /**
     * Accepts any object; the type chosen here is the type that later casts of getImg1 must match.
     */
    public void setImg1(Object img1) {
        this.img1 = img1;
    }

    public void setImg2(Object img2) {
        this.img2 = img2;
    }

    public void setImg3(Object img3) {
        this.img3 = img3;
    }

    public void setInvitecode(String invitecode) {
        this.invitecode = invitecode;
    }

    public void setIs_distribut(String is_distribut) {
        this.is_distribut = is_distribut;
    }

    public void setIs_lock(String is_lock) {
        this.is_lock = is_lock;
    }

    public void setJianjie(Object jianjie) {
        this.jianjie = jianjie;
    }

    public void setJuese(String juese) {
        this.juese = juese;
    }

    public void setLast_ip(String last_ip) {
        this.last_ip = last_ip;
    }

    public void setLast_login(String last_login) {
        this.last_login = last_login;
    }

    /**
     * Does not update level1 or dengji.
     */
    public void setLevel(String level) {
        this.level = level;
    }

    public void setLevel1(String level1) {
        this.level1 = level1;
    }

    public void setMessage_mask(String message_mask) {
        this.message_mask = message_mask;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobile_validated(String mobile_validated) {
        this.mobile_validated = mobile_validated;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOauth(String oauth) {
        this.oauth = oauth;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    /**
     * Stores the value as given; no hashing or length check happens here.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public void setPay_points(String pay_points) {
        this.pay_points = pay_points;
    }

    public void setPaypwd(String paypwd) {
        this.paypwd = paypwd;
    }

    public void setPingfen(String pingfen) {
        this.pingfen = pingfen;
    }

    /**
     * Setting the province leaves city and district as they were.
     */
    public void setProvince(String province) {
        this.province = province;
    }

    public void setPush_id(String push_id) {
        this.push_id = push_id;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setRenzheng(String renzheng) {
        this.renzheng = renzheng;
    }

    public void setSecond_leader(String second_leader) {
        this.second_leader = second_leader;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setShenfen(String shenfen) {
        this.shenfen = shenfen;
    }

    public void setShuishou(String shuishou) {
        this.shuishou = shuishou;
    }

    public void setThird_leader(String third_leader) {
        this.third_leader = third_leader;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show through getTishi1.
     */
    public void setTishi1(List<String> tishi1) {
        this.tishi1 = tishi1;
    }

    public void setTishi2(List<String> tishi2) {
        this.tishi2 = tishi2;
    }

    public void setTishi3(List<String> tishi3) {
        this.tishi3 = tishi3;
    }

    /**
     * Passing null clears the list.
     */
    public void setTishi4(List<String> tishi4) {
        this.tishi4 = tishi4;
    }

    public void setTixian(String tixian) {
        this.tixian = tixian;
    }

    /**
     * Overwrites the previous token outright; passing null leaves the field null.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    /**
     * Stores the given list by reference; TeamMember entries are not copied or checked, and a null
     * entry is kept as is.
     */
    public void setTuandui(List<TeamMember> tuandui) {
        this.tuandui = tuandui;
    }

    /**
     * Changing this count does not touch tuandui, and vice versa.
     */
    public void setUnderling_number(String underling_number) {
        this.underling_number = underling_number;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public void setZhifubao(String zhifubao) {
        this.zhifubao = zhifubao;
    }

    /**
     * Any object is accepted, including a type that is not serializable, which would make
     * serializing this UserInfo fail.
     */
    public void setZhiye(Object zhiye) {
        this.zhiye = zhiye;
    }

    public void setZuichu(String zuichu) {
        this.zuichu = zuichu;
    }
}
