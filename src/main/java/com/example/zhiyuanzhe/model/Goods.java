/*
 * Serializable data holder for one goods entry that mixes typed and text fields. Ids, counts,
 * status, order, stock_limit and suanli are ints, ustd and mg are doubles, and cost_price,
 * stock_unit, created_at and updated_at stay Strings. Each field has a plain getter and setter
 * with no checks, so negative counts or any text are stored exactly as given.
 */
package com.example.zhiyuanzhe.model;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("comom_home")
public class Goods implements Serializable {

    /**
     * Primitive fields default to 0 or 0.0 when never set, so a fresh Goods reports getStock_num()
     * == 0 and getStock_limit() == 0, which cannot be told apart from an explicit zero.
     */
    private int id;
    private int category_id;
    private String goods_name;
    /**
     * Unlike ustd and mg, cost_price is text, so any arithmetic on it needs parsing first, and it
     * is null rather than 0 when unset.
     */
    private String cost_price;
    private int stock_num;
    private int sell_num;
    private String stock_unit;
    /**
     * lunbo is a list of Strings, while goods_images and zhutu are single Strings. getLunbo
     * returns the stored list itself, and it is null until setLunbo runs.
     */
    private List<String> lunbo;
    private String goods_images;
    private String zhutu;
    private String goods_content;
    private String created_at;
    private String updated_at;
    private int status;
    private double ustd;
    /**
     * A plain int, unrelated to any ordering the class applies; no sorting happens here.
     */
    private int order;
    private int stock_limit;
    private int suanli;
    private double mg;

    public int getCategory_id() {
        return category_id;
    }

    public String getCost_price() {
        return cost_price;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getGoods_content() {
        return goods_content;
    }

    public String getGoods_images() {
        return goods_images;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public int getId() {
        return id;
    }

    public List<String> getLunbo() {
        return lunbo;
    }

    public double getMg() {
        return mg;
    }

    public int getOrder() {
        return order;
    }

    public int getSell_num() {
        return sell_num;
    }

    public int getStatus() {
        return status;
    }

    public int getStock_limit() {
        return stock_limit;
    }

    public int getStock_num() {
        return stock_num;
    }

    public String getStock_unit() {
        return stock_unit;
    }

    public int getSuanli() {
        return suanli;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public double getUstd() {
        return ustd;
    }

    public String getZhutu() {
        return zhutu;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setCost_price(String cost_price) {
        this.cost_price = cost_price;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setGoods_content(String goods_content) {
        this.goods_content = goods_content;
    }

    public void setGoods_images(String goods_images) {
        this.goods_images = goods_images;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Keeps the caller's list reference, so later changes to it show through getLunbo.
     */
    public void setLunbo(List<String> lunbo) {
        this.lunbo = lunbo;
    }

    public void setMg(double mg) {
        this.mg = mg;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setSell_num(int sell_num) {
        this.sell_num = sell_num;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStock_limit(int stock_limit) {
        this.stock_limit = stock_limit;
    }

    public void setStock_num(int stock_num) {
        this.stock_num = stock_num;
    }

    public void setStock_unit(String stock_unit) {
        this.stock_unit = stock_unit;
    }

    public void setSuanli(int suanli) {
        this.suanli = suanli;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUstd(double ustd) {
        this.ustd = ustd;
    }

    public void setZhutu(String zhutu) {
        this.zhutu = zhutu;
    }
}
