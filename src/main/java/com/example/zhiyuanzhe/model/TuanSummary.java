/*
 * Holds a shorter record of one item as a mutable bean whose getters and setters read and replace
 * private fields with no checks. Every field is a String except anniu, which is an int. Compared
 * with TuanDetail, it keeps duotu as one string instead of a list, adds shijian and has no canzuo,
 * so duotu cannot be passed straight from one type's getter to the other's setter.
 */
package com.example.zhiyuanzhe.model;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, the JVM computes one from the class's fields and methods,
 * so any change to them makes previously serialized instances unreadable.
 */
@ModuleAnnotation("comom_home")
public class TuanSummary implements Serializable{
	private String id;
	private String miaoshu;
	private String mobile;
	private String title;
	private String province;
	private String city;
	private String district;
	/**
	 * renshu1 and renshu2 are kept as text; nothing in this class parses them or checks their
	 * range.
	 */
	private String renshu1;
	private String renshu2;
	private String address;
	private String twon;
	private String user_id;
	private String add_time;
	private String status;
	private String cat_id;
	private String pinglun;
	private String ifover;
	private String description;
	private String image;
	/**
	 * tuanid and id are independent fields; setting one leaves the other unchanged.
	 */
	private String tuanid;
	private String time1;
	private String time2;
	private String shijian;
	private String type;
	/**
	 * duotu holds one String; the setter stores it as given, with no splitting or trimming.
	 */
	private String duotu;
	/**
	 * anniu is the only primitive field and reads 0 until setAnniu is called; the String fields
	 * read null.
	 */
	private int anniu;



	public String getAdd_time() {
		return add_time;
	}

	public String getAddress() {
		return address;
	}

	public int getAnniu() {
		return anniu;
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

	public String getDuotu() {
		return duotu;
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

	public String getMiaoshu() {
		return miaoshu;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPinglun() {
		return pinglun;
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

	public void setAnniu(int anniu) {
		this.anniu = anniu;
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

	/**
	 * setDuotu takes a String here, so a list cannot be passed in as it can be to TuanDetail.
	 */
	public void setDuotu(String duotu) {
		this.duotu = duotu;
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

	public void setMiaoshu(String miaoshu) {
		this.miaoshu = miaoshu;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPinglun(String pinglun) {
		this.pinglun = pinglun;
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

	/**
	 * setShijian accepts any string, including null or empty, and stores it unchanged.
	 */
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
