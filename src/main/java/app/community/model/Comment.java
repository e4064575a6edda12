/*
 * Carries one comment on a post as a mutable Serializable bean with author display data, text,
 * time and counters; values come in through setters and are read back unchanged, except
 * createTime.
 */
package app.community.model;

import com.alberio.muf.plugin.ModuleAnnotation;

import utils.DateUtils;

import java.io.Serializable;

/**
 * 描述: 帖子评论信息
 */
@ModuleAnnotation("APP")
public class Comment implements Serializable {
    private String commentId;
    private String content;
    /**
     * Stored raw, so the setter accepts null; only the getter routes it through DateUtils.nonNull.
     */
    private String createTime;
    private String headPath;
    private String nickName;
    private String personId;
    private int praiseNum;
    private int replyNum;
    /**
     * An int rather than a boolean; the class gives its values no meaning, and it is 0 when never
     * set.
     */
    private int isLike;

    public String getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    /**
     * Unlike every other getter here, this returns the result of DateUtils.nonNull on the field
     * instead of the field itself.
     */
    public String getCreateTime() {
        return DateUtils.nonNull(createTime);
    }

    public String getHeadPath() {
        return headPath;
    }

    public int getIsLike() {
        return isLike;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPersonId() {
        return personId;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }
}
