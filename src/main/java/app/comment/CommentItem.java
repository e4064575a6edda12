/*
 * Plain serializable holder for one comment's id, text, creation time, avatar path and nickname,
 * reached only through getters and setters, with no validation.
 */
package app.comment;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("APP")
public class CommentItem implements Serializable {
    /**
     * Every field is null until its setter runs, and nothing here checks for that.
     */
    private String commentId;
    private String content;
    /**
     * Stored as received, as a string; no date parsing happens here.
     */
    private String createTime;
    private String headPath;
    private String nickName;

    public String getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHeadPath() {
        return headPath;
    }

    public String getNickName() {
        return nickName;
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

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
