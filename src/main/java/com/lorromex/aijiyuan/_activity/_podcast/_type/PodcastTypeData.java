/*
 * Serializable data holder for one podcast category: its id, name, two integer counts and creation
 * time, plus a list of podcast entries, each with an id, name, cover, view count and creation
 * time. Values go in through setters and come out through getters with no checks, so strings and
 * the list stay null and ints stay zero until set.
 */
package com.lorromex.aijiyuan._activity._podcast._type;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("APP")
public class PodcastTypeData implements Serializable {

    private String createTime;

    /**
     * Stored and returned as the same reference passed to setList, with no copy; it is null unless
     * set, so readers must handle null as well as empty.
     */
    private List<PodcastItem> list;

    private String typeId;

    private String typeName;

    private int typeNum;

    private int typeShow;

    public String getCreateTime() {
        return createTime;
    }

    public List<PodcastItem> getList() {
        return list;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getTypeNum() {
        return typeNum;
    }

    public int getTypeShow() {
        return typeShow;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setList(List<PodcastItem> list) {
        this.list = list;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeNum(int typeNum) {
        this.typeNum = typeNum;
    }

    public void setTypeShow(int typeShow) {
        this.typeShow = typeShow;
    }

    /**
     * Static, so entries can be built and serialized without an enclosing PodcastTypeData.
     * Serializing the outer object writes this list too, and that works only when the List
     * implementation passed in is itself Serializable.
     */
    @ModuleAnnotation("APP")
    public static class PodcastItem implements Serializable {

    private String createTime;

    private String podcastCover;

    private String podcastId;

    private String podcastName;

    private int viewNum;

    public String getCreateTime() {
        return createTime;
    }

    public String getPodcastCover() {
        return podcastCover;
    }

    public String getPodcastId() {
        return podcastId;
    }

    public String getPodcastName() {
        return podcastName;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setPodcastCover(String podcastCover) {
        this.podcastCover = podcastCover;
    }

    public void setPodcastId(String podcastId) {
        this.podcastId = podcastId;
    }

    public void setPodcastName(String podcastName) {
        this.podcastName = podcastName;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }
}
}
