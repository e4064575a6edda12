/*
 * Holds one video entry as get/set properties; VideoPresenter.loadVideos receives a list of these
 * and passes it to VideoView.showVideos. Counts and flags are primitive ints that read 0 when
 * never set, while strings read null. It implements Serializable, so any new field must be
 * serializable too, as java.io.File already is.
 */
package app.video2;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.Serializable;

@ModuleAnnotation("APP")
public class VideoBean implements Serializable {
    /**
     * This counter and the comment, play, praise and share counters below are plain ints with no
     * bounds check; their setters accept negative values.
     */
    private int collectionNum;
    private int commentNum;
    private String createTime;
    private String headPath;
    private String imgUrl;
    /**
     * isCollection and isComment are ints, not booleans; nothing in this class limits them to
     * particular values, so callers decide how to read them.
     */
    private int isCollection;
    private int isComment;
    private String nickName;
    private String personId;
    private int playNum;
    private int point;
    private int praiseNum;
    private int shareNum;
    /**
     * The only field that is neither a string nor an int: a java.io.File, unlike imgUrl and
     * videoUrl, so it names a path on the local file system.
     */
    private File videoCover;
    private String videoDesc;
    private String videoId;
    /**
     * videoPath and videoUrl are separate strings; this class keeps them independent and never
     * derives one from the other.
     */
    private String videoPath;
    /**
     * A bare int; this class fixes no unit for it.
     */
    private int videoTime;
    private String videoTitle;
    private String videoUrl;

    public int getCollectionNum() {
        return collectionNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHeadPath() {
        return headPath;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public int getIsComment() {
        return isComment;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPersonId() {
        return personId;
    }

    public int getPlayNum() {
        return playNum;
    }

    public int getPoint() {
        return point;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public File getVideoCover() {
        return videoCover;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCollectionNum(int collectionNum) {
        this.collectionNum = collectionNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public void setVideoCover(File videoCover) {
        this.videoCover = videoCover;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
