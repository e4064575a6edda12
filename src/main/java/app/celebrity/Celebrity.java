/*
 * Serializable data holder for one hall-of-fame entry: cover image, id, name, creation time, jump
 * link and sort order. Each field has a plain getter and setter with no validation or fallback.
 */
package app.celebrity;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

/**
 * No explicit serialVersionUID is declared, so adding, removing or retyping a field changes the
 * computed id and stops previously serialized instances from being read back.
 */
@ModuleAnnotation("APP")
public class Celebrity implements Serializable {

    /**
     * celebrityCover : 名人堂封面
     * celebrityId : 名人堂id
     * celebrityName : 名人堂名称
     * createTime : 创建时间
     * jumpUrl : 跳转链接
     * orderNum : 排序值
     */

    private String celebrityCover;
    private String celebrityId;
    private String celebrityName;
    private String createTime;
    private String jumpUrl;
    /**
     * orderNum is a primitive int, so an entry never given a sort value reads as 0 rather than
     * null.
     */
    private int orderNum;

    public String getCelebrityCover() {
        return celebrityCover;
    }

    public String getCelebrityId() {
        return celebrityId;
    }

    public String getCelebrityName() {
        return celebrityName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setCelebrityCover(String celebrityCover) {
        this.celebrityCover = celebrityCover;
    }

    public void setCelebrityId(String celebrityId) {
        this.celebrityId = celebrityId;
    }

    public void setCelebrityName(String celebrityName) {
        this.celebrityName = celebrityName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }
}
