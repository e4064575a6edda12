/*
 * Serializable bean for one comment on a video: the author's nick name, person id and head image,
 * the comment text, the video and comment ids, a count, a praise number and a creation time.
 * Setters store values raw, but getCreateTime returns the stored time passed through
 * DateUtils.formatTime rather than the string itself.
 */
package app.video;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

import utils.DateUtils;

@ModuleAnnotation("APP")
public class VideoComment implements Serializable {
    public String getComment() {
        return comment;
    }

    public String getCommentId() {
        return commentId;
    }

    public int getCount() {
        return count;
    }

    /**
     * The raw createTime string has no getter; each call formats it again, and what comes back for
     * null or unexpected text depends on DateUtils.formatTime.
     */
    public String getCreateTime() {
        return DateUtils.formatTime(createTime);
    }

    public String getHeadPath() {
        return headPath;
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

    public String getVideoId() {
        return videoId;
    }

    /**
     * count and praiseNum are ints, so values that were never set read as 0.
     */
    private int count;
    private String nickName;
    private String personId;
    private int praiseNum;
    private String comment;
    private String createTime;
    private String headPath;
    private String videoId;
    private String commentId;

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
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

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
