/*
 * Holds one record of fourteen text fields, with a getter and setter for each and no other logic,
 * so an instance is a plain mutable data carrier that can pass through Java serialization. Every
 * amount-like field, such as user_money, frozen_money and total_amount, is a String. Any sum or
 * comparison must therefore parse it first, and a null value means its setter was never called.
 */
package com.example.zhiyuanzhe.model;

import java.io.Serializable;

/**
 * Because this class implements Serializable without declaring a serialVersionUID, the runtime
 * derives one from the class shape. Adding, removing or retyping a field therefore makes earlier
 * serialized instances fail to deserialize.
 */
@com.alberio.muf.plugin.ModuleAnnotation("comom_home")
public class AccountLog implements Serializable {
    private String log_id;
    private String user_id;
    /**
     * Because the value is stored as text, nothing is rounded here: a value such as "12.50" comes
     * back exactly as it was set, trailing zero included.
     */
    private String user_money;
    private String pay_points;
    /**
     * change_time is also a String, so no date format is checked, and whatever is set is returned
     * unchanged.
     */
    private String change_time;
    private String desc;
    private String order_id;
    private String frozen_money;
    private String distribut_money;
    private String total_amount;
    private String order_sn;
    private String from_id;
    private String fenhongchi;
    private String shuishou;

    public String getLog_id() {
        return log_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_money() {
        return user_money;
    }

    public String getPay_points() {
        return pay_points;
    }

    public String getChange_time() {
        return change_time;
    }

    public String getDesc() {
        return desc;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getFrozen_money() {
        return frozen_money;
    }

    public String getDistribut_money() {
        return distribut_money;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getFrom_id() {
        return from_id;
    }

    public String getFenhongchi() {
        return fenhongchi;
    }

    public String getShuishou() {
        return shuishou;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public void setPay_points(String pay_points) {
        this.pay_points = pay_points;
    }

    public void setChange_time(String change_time) {
        this.change_time = change_time;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setFrozen_money(String frozen_money) {
        this.frozen_money = frozen_money;
    }

    public void setDistribut_money(String distribut_money) {
        this.distribut_money = distribut_money;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public void setFenhongchi(String fenhongchi) {
        this.fenhongchi = fenhongchi;
    }

    public void setShuishou(String shuishou) {
        this.shuishou = shuishou;
    }
}
