/*
 * News feed item model used by list rows, banners and marquees. getItemType computes the row type
 * that selects a layout from moduleId and showPosition. Most text and image getters fall back to a
 * sibling field when their own is empty, so a sparse record still renders something. The two
 * titles, the content and the summary chain into each other, covers backs up cover, and the review
 * state is turned into a drawable id for a status badge.
 */
package app.article;

import android.text.TextUtils;

import app.album.Album;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.veldazo.library.widget.WBanner;
import com.garveto.news.xincai.R;

import com.veldazo.library.common.Logger;
import marquee.MarqueeItem;
import recommend.RecommendItem;
import utils.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("APP")
public class Article implements Serializable, MultiItemEntity, WBanner.BannerData, MarqueeItem {

    /**
     * These values are what getItemType returns, and its result is the key that picks a row
     * layout, so they must stay distinct.
     */
    public static final int NEWS_TEXT = 980;  //文本
    public static final int NEWS_ONE_PHOTO_LEFT = 982; //左图
    public static final int NEWS_ONE_PHOTO_RIGHT = 986; //右图
    public static final int NEWS_BIG_PHOTO = 666; //大图
    public static final int NEWS_THREE_PHOTO = 993; //三图
    public static final int NEWS_VIDEO_BIG = 994; //视频-大图
    public static final int NEWS_RECOMMEND_USER = 995; //推荐作者
    public static final int NEWS_VIDEO_LEFT = 996; //视频-左图
    public static final int NEWS_VIDEO_RIGHT = 997; //视频-右图
    public static final int NEWS_SPECIAL_AREA = 998; //专区
    public static final int NEWS_LINK_BIG = 999;//连接-大图
    public static final int NEWS_LINK_NO_PHOTO = 9991;//连接-无图
    public static final int NEWS_LINK_LEFT = 9992;//外链-左文右图
    public static final int NEWS_LINK_RIGHT = 9993;//外链-右文左图
    public static final int NEWS_TV_LIVE = 1002;//电视直播
    public static final int NEWS_BROADCAST_LIVE = 1003;//广播直播
    public static final int NEWS_SCENE_LIVE = 1004;//演播室直播
    public static final int NEWS_VOTE = 1005;//投票
    public static final int NEWS_JOIN = 1006;//报名
    public static final int NEWS_ANSWER = 1007; //问答
    public static final int NEWS_ASK_BAR = 1008; //问吧
    public static final int NEWS_ATLAS_ONE_PHOTO = 1009; //图集-单张
    public static final int NEWS_ATLAS_THREE_PHOTO = 1010; //图集-三张
    public static final int NEWS_SHOP_GOODS = 1011; //单个商品
    public static final int NEWS_SHOP_GOODS_LIST = 1012; //多个商品
    public static final int NEWS_APPLET = 1013;//小程序
    public static final int NEWS_APP = 1014;//应用
    public static final int NEWS_CENTER = 1015;//媒体中心

    /**
     * No explicit serialVersionUID, so field changes alter the computed id. Java serialization of
     * an Article also needs the element types in recommendList and photo to be serializable.
     */
    private String articleId;
    private String publishId;
    private int isAttention;
    private String moduleId;
    /**
     * Layout variant read by getItemType. 1 selects the big-picture layout in most modules, 6 and
     * 8 pick side-image variants, and 0 means no picture for link items; other values fall to each
     * module's default.
     */
    private int showPosition;
    /**
     * articleTitle and title start empty rather than null because getArticleTitle and getTitle
     * call isEmpty on them, and each of those getters falls back to the other field.
     */
    private String articleTitle = "";
    private String articleUrl;
    private String title = "";
    /**
     * cover likewise starts empty and covers starts as an empty list, so getCover and getTopCover
     * test them without null checks.
     */
    private String cover = "";
    private List<String> covers = new ArrayList<>();
    private int photoNum;
    private String field;
    private String userId;
    private String summary;
    private String content;
    private List<RecommendItem> recommendList;
    private String headPath; //品牌logo
    private String publishName; //品牌logo名称
    private List<Album.Photo> photo;
    private String androidUrl;
    private String iosUrl;
    private String infoType;
    private String failReason;//审核失败原因
    private String goodsPrice;//商品活动价
    private String price;//商品原价
    private int joinNum; //报名活动参与人数
    private int playNum; //视频播放量
    private int type; //活动类型
    /**
     * Child items for a special-area row; it may be null, and getZoneArticleList hides that.
     */
    private List<Article> zoneArticleList;

    private String createTime;

    /**
     * Raw review state; getState returns a drawable id derived from it, not this value.
     */
    private int state;

    private int isHot;

    private int isTop;
    private int isComment;
    private int isSub;
    private String imgPrefix;

    private int isCollection;

    private int origin;//文章来源

    public String getAndroidUrl() {
        return androidUrl;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getArticleTitle() {
        // Falls back to title when articleTitle is empty: articleTitle "" and title "Flood update"
        // returns "Flood update", and with both empty the result is "".
        if (articleTitle.isEmpty()) {
            return title;
        }
        return articleTitle;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    @Override
    public String getBannerImg() {
        // Uses cover alone, unlike getCover, so a record that only has covers yields an empty
        // banner image.
        return cover;
    }

    @Override
    public String getBannerTitle() {
        // Banner and marquee text read articleTitle directly, without the title fallback, so an
        // item that only carries title shows an empty caption.
        return articleTitle;
    }

    public String getContent() {
        // Chains to getArticleTitle, so null or empty content resolves to articleTitle, then to
        // title.
        if (TextUtils.isEmpty(content)) {
            return getArticleTitle();
        }
        return content;
    }

    public String getCover() {
        // Prefers the single cover and uses the first of covers only when cover is empty;
        // getTopCover below reverses that priority.
        if (cover.isEmpty() && !covers.isEmpty()) {
            return covers.get(0);
        }
        return cover;
    }

    public List<String> getCovers() {
        return covers;
    }

    public String getCreateTime() {
        // Returns the text produced by DateUtils.formatTime, not the raw server value that the
        // setter stores.
        return DateUtils.formatTime(createTime);
    }

    public String getFailReason() {
        return failReason;
    }

    public String getField() {
        return field;
    }

    public String getGoodsPrice() {
        // An empty or "0" activity price counts as absent: goodsPrice "0" with price "59" returns
        // "59". The fallback price may itself be null.
        if (!TextUtils.isEmpty(goodsPrice) && !goodsPrice.equals("0")) {
            return goodsPrice;
        }
        return price;
    }

    public String getHeadPath() {
        return headPath;
    }

    public String getImgPrefix() {
        return imgPrefix;
    }

    public String getInfoType() {
        return infoType;
    }

    public String getIosUrl() {
        return iosUrl;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public int getIsComment() {
        return isComment;
    }

    public int getIsHot() {
        return isHot;
    }

    public int getIsSub() {
        return isSub;
    }

    public int getIsTop() {
        return isTop;
    }

    @Override
    public int getItemType() {
        int position = 0;
        // moduleId picks the family and showPosition the variant. getModuleId turns an empty id
        // into "1", which reaches default and gives NEWS_TEXT, while a non-numeric id makes
        // Integer.valueOf throw NumberFormatException.
        switch (Integer.valueOf(getModuleId())) {
            //图文混排
            case 2:
                // With moduleId "2" and showPosition 6 this returns NEWS_ONE_PHOTO_LEFT (982). Any
                // position other than 1 or 6, including 0, returns NEWS_ONE_PHOTO_RIGHT.
                position = this.showPosition;
                if (position == 1) { //大图
                    return NEWS_BIG_PHOTO;
                } else {
                    if (position == 6) { //左图
                        return NEWS_ONE_PHOTO_LEFT;
                    } else { //右图
                        return NEWS_ONE_PHOTO_RIGHT;
                    }
                }
            //三图
            case 3:
                return NEWS_THREE_PHOTO;
            //视频
            case 4:
                // With showPosition 1, video items share NEWS_BIG_PHOTO with image items. Position
                // 6 gives the left video layout and every other value the right one.
                position = this.showPosition;
                if (position == 1) { //大图
                    return NEWS_BIG_PHOTO;
                } else {
                    if (position == 6) { //左图
                        return NEWS_VIDEO_LEFT;
                    } else { //右图
                        return NEWS_VIDEO_RIGHT;
                    }
                }
            //推荐作者
            case 5:
                return NEWS_RECOMMEND_USER;
            //专区
            case 6:
                return NEWS_SPECIAL_AREA;
            //外链
            case 22:
            // Modules 22 and 7 share the link layouts. An unrecognised showPosition such as 3
            // reaches the final NEWS_LINK_NO_PHOTO return, the same as 0.
            case 7:
                position = this.showPosition;
                if (position == 0) { //无图
                    return NEWS_LINK_NO_PHOTO;
                } else if (position == 6) { //左文右图
                    return NEWS_LINK_LEFT;
                } else if (position == 8) { //右文左图
                    return NEWS_LINK_RIGHT;
                } else if (position == 1) { //大图
                    return NEWS_LINK_BIG;
                }
                return NEWS_LINK_NO_PHOTO;
            //电视直播
            case 8:
                // For modules 8, 9 and 11 to 15, showPosition 1 replaces the module's own type
                // with NEWS_BIG_PHOTO; any other value keeps the module type.
                if (this.showPosition == 1) {
                    return NEWS_BIG_PHOTO;
                }
                return NEWS_TV_LIVE;
            //广播直播
            case 9:
                if (this.showPosition == 1) {
                    return NEWS_BIG_PHOTO;
                }
                return NEWS_BROADCAST_LIVE;
            //演播室直播
            case 11:
                if (this.showPosition == 1) {
                    return NEWS_BIG_PHOTO;
                }
                return NEWS_SCENE_LIVE;
            //投票
            case 12:
                if (this.showPosition == 1) {
                    return NEWS_BIG_PHOTO;
                }
                return NEWS_VOTE;
            //报名
            case 13:
                if (this.showPosition == 1) {
                    return NEWS_BIG_PHOTO;
                }
                return NEWS_JOIN;
            //问答
            case 14:
                if (this.showPosition == 1) {
                    return NEWS_BIG_PHOTO;
                }
                return NEWS_ANSWER;
            case 15://问吧
                if (this.showPosition == 1) {
                    return NEWS_BIG_PHOTO;
                }
                return NEWS_ASK_BAR;
            case 16://图集
                // photoNum below 3 gives the single-photo album row and 3 or more the three-photo
                // row, so photoNum 5 returns 1010.
                if (photoNum < 3) {
                    return NEWS_ATLAS_ONE_PHOTO;
                }
                return NEWS_ATLAS_THREE_PHOTO;
            case 17: //商城-单个商品
                return NEWS_SHOP_GOODS;
            case 18: //商城-多个商品
                return NEWS_SHOP_GOODS_LIST;
            case 19: //小程序
                return NEWS_APPLET;
            case 20: //应用
                return NEWS_APP;
            case 21: //媒体中心
                return NEWS_CENTER;
            //文本
            default:
                // Module 1 (also the empty-id fallback), module 10 and any id not listed above end
                // here.
                return NEWS_TEXT;
        }
    }

    public int getJoinNum() {
        return joinNum;
    }

    public String getModuleId() {
        // Treats null or empty as "1" after logging the title, so getItemType never parses an
        // empty string.
        if (TextUtils.isEmpty(moduleId)) {
            Logger.log(getArticleTitle() + "moduleID  is empty!!!");
            return "1";
        }
        return moduleId;
    }

    public int getOrigin() {
        return origin;
    }

    public List<Album.Photo> getPhoto() {
        return photo;
    }

    public int getPhotoNum() {
        return photoNum;
    }

    public int getPlayNum() {
        return playNum;
    }

    public String getPrice() {
        return price;
    }

    public String getPublishId() {
        return publishId;
    }

    public String getPublishName() {
        return publishName;
    }

    public List<RecommendItem> getRecommendList() {
        return recommendList;
    }

    public int getShowPosition() {
        return showPosition;
    }

    public int getState() {
        // Returns a drawable id, not the state: 10 maps to check_wtg, 2 to check_shz, and anything
        // else to 0, which is never a valid resource id.
        if (state == 10) {
            return R.drawable.check_wtg;//审核失败
        } else if (state == 2) {
            return R.drawable.check_shz;//审核中
        }
        return 0;
    }

    public String getSummary() {
        // Start of the chain summary → content → articleTitle → title. With summary and content
        // both empty this returns articleTitle, or title when that is empty too.
        if (TextUtils.isEmpty(summary)) {
            return getContent();
        }
        return summary;
    }

    public String getTitle() {
        // Mirror of getArticleTitle: title first, and articleTitle when title is empty.
        if (title.isEmpty()) {
            return articleTitle;
        }
        return title;
    }

    public String getTopCover() {
        // Prefers the first entry of covers over cover, the reverse of getCover. With both empty
        // it returns cover, which starts as "".
        if (covers.size() != 0) {
            return covers.get(0);
        }
        return cover;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public List<Article> getZoneArticleList() {
        // A null field yields a fresh empty list on every call, so items added to the returned
        // list are not kept.
        if (zoneArticleList == null) {
            return new ArrayList<>();
        }
        return zoneArticleList;
    }

    @Override
    public CharSequence marqueeMessage() {
        return articleTitle;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCovers(List<String> covers) {
        // Replaces the list reference. getCover and getTopCover call isEmpty and size on it, so it
        // is expected to be non-null.
        this.covers = covers;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public void setImgPrefix(String imgPrefix) {
        this.imgPrefix = imgPrefix;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public void setIosUrl(String iosUrl) {
        this.iosUrl = iosUrl;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public void setIsSub(int isSub) {
        this.isSub = isSub;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public void setPhoto(List<Album.Photo> photo) {
        this.photo = photo;
    }

    public void setPhotoNum(int photoNum) {
        this.photoNum = photoNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public void setRecommendList(List<RecommendItem> recommendList) {
        this.recommendList = recommendList;
    }

    public void setShowPosition(int showPosition) {
        this.showPosition = showPosition;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setZoneArticleList(List<Article> zoneArticleList) {
        this.zoneArticleList = zoneArticleList;
    }
}
