/*
 * Serializable bean describing one comment, with its id, text, author fields and its like, praise
 * and reply counters; every getter returns the stored value as set, except getCreateTime, which
 * formats the time on each read.
 */
package app.article2;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

import utils.DateUtils;

@ModuleAnnotation("APP")
public class ArticleComment implements Serializable {
    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    private String commentId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    private String content;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    private int count;

    /**
     * Kept exactly as received; the setter stores it raw and only the getter applies formatting,
     * so the field itself never changes format.
     */
    private String createTime;

    /**
     * Passes the raw createTime to DateUtils.formatTime on every call rather than caching the
     * result, so the output is whatever that helper returns for the stored string.
     */
    public String getCreateTime() {
        return DateUtils.formatTime(createTime);
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    private String field;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    private String headPath;

    public String getHeadPath() {
        return headPath;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    private int isLike;

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    private String nickName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Starts as an empty string instead of null, so reading it before setPersonId yields ""; a
     * later setPersonId(null) can still make it null.
     */
    private String personId = "";

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    private int praiseNum;

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    private int replyNum;

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
