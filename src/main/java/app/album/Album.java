/*
 * Carries one album record for a multi-type list. The outer class holds counts, a cover image
 * list, author details and a list of nested Photo entries. Both types are Serializable, so an
 * instance can be passed whole. getItemType picks the list layout from the number of covers, and
 * the list getters hand back empty lists instead of null. The creation time is kept as received
 * and is only formatted through DateUtils when it is read.
 */
package app.album;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.alberio.muf.plugin.ModuleAnnotation;

import utils.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("APP")
public class Album implements Serializable, MultiItemEntity {

    private List<String> cover;//图片列表
    private int isCollection;
    private int commentNum;//评论数
    private int collectionNum;//收藏数
    private List<Photo> photo;//照片列表
    private int photoNum;//照片数量
    private String title;//标题
    private String createTime;//发布时间
    private String photoId;//照片ID
    private String nickName;//发布人昵称
    private String personId;

    @ModuleAnnotation("APP")
    public static class Photo implements Serializable {
        private String fileUrl;//图片地址
        private String remark;//图片描述
        private String title;//图片标题

        public String getFileUrl() {
            return fileUrl;
        }

        public String getRemark() {
            return remark;
        }

        public String getTitle() {
            return title;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    @Override
    public int getItemType() {
        // This yields 2 whenever a cover list holds more than one cover. Three covers give 2. A
        // null list, an empty list or exactly one cover gives
        // 1.
        if (cover != null && cover.size() > 1) {
            return 2;
        }
        return 1;
    }

    public int getCollectionNum() {
        return collectionNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public List<String> getCover() {
        // The empty list returned on null is new and is not stored, so items added to it are lost;
        // use setCover to attach a list.
        return cover != null ? cover : new ArrayList<>();
    }

    public String getCreateTime() {
        // The time is formatted on every call and the field keeps the raw value, so setCreateTime
        // expects the raw form, not a formatted one.
        return DateUtils.formatTime(createTime);
    }

    public int getIsCollection() {
        return isCollection;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPersonId() {
        return personId;
    }

    public List<Photo> getPhoto() {
        return photo != null ? photo : new ArrayList<>();
    }

    public String getPhotoId() {
        return photoId;
    }

    public int getPhotoNum() {
        return photoNum;
    }

    public String getTitle() {
        return title;
    }

    public void setCollectionNum(int collectionNum) {
        this.collectionNum = collectionNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setCover(List<String> cover) {
        this.cover = cover;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setPhoto(List<Photo> photo) {
        this.photo = photo;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public void setPhotoNum(int photoNum) {
        this.photoNum = photoNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
