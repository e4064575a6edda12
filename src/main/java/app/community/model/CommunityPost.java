/*
 * Holds one community post as a mutable Serializable bean: text, author display fields, location
 * strings, image and cover lists, an optional video object, a nested comment list and counters.
 * Every field has a plain getter and setter with no checks or conversion, so values are kept
 * exactly as set, and unset references stay null while unset ints stay 0.
 */
package app.community.model;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

/**
 * 描述: 社区帖子实体类
 */
@ModuleAnnotation("APP")
public class CommunityPost implements Serializable {
    private String address;
    /**
     * Lists are stored and returned by reference, so a caller editing the list it got from a
     * getter changes this post too.
     */
    private List<String> covers;
    private String infoId;
    private String relationId;
    /**
     * Kept separately from isCollection; setting one never updates the other.
     */
    private int collectionNum;
    private int isCollection;
    /**
     * Independent of commentNum; neither setter updates the other, so the count can differ from
     * the list size.
     */
    private List<Comment> commentList;
    private String content;
    /**
     * Unlike Comment, the getter returns this raw, so it can be null when never set.
     */
    private String createTime;
    private String headPath;
    private List<String> imgs;
    /**
     * Coordinates are kept as strings, so callers parse them before any numeric use.
     */
    private String latitude;
    private String longitude;
    private String nickName;
    private String userName;
    private int commentNum;
    /**
     * Serializing a post also serializes this object when it is non-null, so its runtime type must
     * be serializable or writing fails.
     */
    private com.lorromex.aijiyuan._activity._community._content.ContentBean.VideoObj videoObj;
    private int videoTime;

    public String getAddress() {
        return address;
    }

    public int getCollectionNum() {
        return collectionNum;
    }

    public List<Comment> getCommentList() {
        return commentList;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getContent() {
        return content;
    }

    public List<String> getCovers() {
        return covers;
    }

    /**
     * Returns the field directly with no null handling, in contrast to Comment.getCreateTime.
     */
    public String getCreateTime() {
        return createTime;
    }

    public String getHeadPath() {
        return headPath;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getInfoId() {
        return infoId;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getUserName() {
        return userName;
    }

    public com.lorromex.aijiyuan._activity._community._content.ContentBean.VideoObj getVideoObj() {
        return videoObj;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCollectionNum(int collectionNum) {
        this.collectionNum = collectionNum;
    }

    /**
     * Stores the given list itself, not a copy; later edits the caller makes to it show up here.
     */
    public void setCommentList(List<Comment> commentList) {
        this.commentList = commentList;
    }

    /**
     * Only sets the counter; commentList is left as it is.
     */
    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCovers(List<String> covers) {
        this.covers = covers;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVideoObj(com.lorromex.aijiyuan._activity._community._content.ContentBean.VideoObj videoObj) {
        this.videoObj = videoObj;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }
}
