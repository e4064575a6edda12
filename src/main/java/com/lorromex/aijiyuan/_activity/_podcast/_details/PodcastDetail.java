/*
 * Holds the details of one audio program as returned by the program detail request: its audio URL,
 * cover, neighbouring program IDs, counts and comments. It implements Playable by forwarding the
 * player title, URL and icon to the program name, program URL and cover getters, so a player reads
 * the same values the setters store.
 */
package com.lorromex.aijiyuan._activity._podcast._details;

import app.article2.ArticleComment;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.utils.player.Playable;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("APP")
public class PodcastDetail implements Serializable, Playable {
    private String programUrl;//音频文件地址
    private int commentNum;//评论数量
    /**
     * Java serialization of this object also writes this list, so the list and each of its
     * elements must be serializable at runtime for that to succeed.
     */
    private List<ArticleComment> commentList;//评论列表
    private String podcastCover;//频道封面
    private String nextId;//下一音频ID
    private String preId;//上一音频ID
    private String programId;//音频ID
    private int viewNum;//浏览数量
    private String createTime;//创建时间
    private String programName;//音频名称

    public String getProgramUrl() {
        return programUrl;
    }

    public void setProgramUrl(String programUrl) {
        this.programUrl = programUrl;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public List<ArticleComment> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<ArticleComment> commentList) {
        this.commentList = commentList;
    }

    public String getPodcastCover() {
        return podcastCover;
    }

    public void setPodcastCover(String podcastCover) {
        this.podcastCover = podcastCover;
    }

    public String getNextId() {
        return nextId;
    }

    public void setNextId(String nextId) {
        this.nextId = nextId;
    }

    public String getPreId() {
        return preId;
    }

    public void setPreId(String preId) {
        this.preId = preId;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    /**
     * Returns the fixed value 609 for every instance, whatever the fields hold.
     */
    @Override
    public int getType() {
        return 609;
    }

    /**
     * Gives the same value as getProgramId, so an unset program ID gives a null ID here too.
     */
    public String getID() {
        return getProgramId();
    }

    /**
     * The player getters call the public getters rather than reading the fields, so a subclass
     * that overrides a getter also changes what the player sees.
     */
    @Override
    public String getPlayerTitle() {
        return getProgramName();
    }

    @Override
    public String getPlayerUrl() {
        return getProgramUrl();
    }

    @Override
    public String getPlayerIcon() {
        return getPodcastCover();
    }
}
