/*
 * Holds one reply entry as get/set properties; CommentPresenter.loadComments receives a list of
 * these and hands it to CommentView.showComments. It implements Serializable, so any field added
 * later must also be serializable.
 */
package app.reply;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("APP")
public class ReplyItem implements Serializable {
    private String componentId;
    private String content;
    /**
     * Kept as the raw string received; nothing here parses or formats it.
     */
    private String createTime;
    private String headPath;
    private String nickName;
    /**
     * Primitive int, so it reads 0 when never set, unlike the string fields, which read null.
     */
    private int replyNum;

    public String getComponentId() {
        return componentId;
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

    public int getReplyNum() {
        return replyNum;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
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

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }
}
