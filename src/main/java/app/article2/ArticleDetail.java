/*
 * Serializable model of one article screen: its text and summary, timestamps, counters, per-user
 * flags, covers and resources, a page of ArticleComment entries, recommended Article items and a
 * ShareInfo block. ArticlePresenter.loadArticle unwraps it from the response and hands it to
 * ArticleView.showArticle. Getters return stored values unchanged, with four exceptions:
 * getContent and getSummary turn null into an empty string, getCreateTime formats the raw time,
 * and getAdminPublish turns an int flag into a boolean.
 */
package app.article2;

import app.article.Article;
import utils.DateUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("APP")
public class ArticleDetail implements Serializable {
    private String articleId;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    private String articleTitle;

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    /**
     * Stored as the same list reference passed to the setter and returned as-is, so a caller that
     * modifies the returned list modifies this object's list; the field is null until set.
     */
    private List<ArticleComment> commentList;

    public List<ArticleComment> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<ArticleComment> commentList) {
        this.commentList = commentList;
    }

    /**
     * Set separately from commentList and never derived from its size, so the two values need not
     * agree.
     */
    private int commentNum;

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    private String content;

    public String getContent() {
        // Null maps to "" so callers can use the result without a null check; an empty string that
        // was set explicitly comes back unchanged.
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    private List<String> covers;

    public List<String> getCovers() {
        return covers;
    }

    public void setCovers(List<String> covers) {
        this.covers = covers;
    }

    private String createTime;

    public String getCreateTime() {
        // Formats on each read via DateUtils.formatTime and keeps createTime raw, so this returns
        // formatTime's output, not necessarily the string passed to setCreateTime.
        return DateUtils.formatTime(createTime);
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    private int forwardNum;

    public int getForwardNum() {
        return forwardNum;
    }

    public void setForwardNum(int forwardNum) {
        this.forwardNum = forwardNum;
    }

    private String headPath;

    public String getHeadPath() {
        return headPath;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    /**
     * Like isCollection, isComment and isLike, this is a raw int returned unchanged and defaults
     * to 0 when never set; only adminPublish is converted to a boolean.
     */
    private int isAtt;

    public int getIsAtt() {
        return isAtt;
    }

    public void setIsAtt(int isAtt) {
        this.isAtt = isAtt;
    }

    private int isCollection;

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    private int isComment;

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    private int isLike;

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    private int moduleId;

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    private int origin;

    public int getOrigin() {
        return origin;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    private int praiseNum;

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    private String publishId;

    public String getPublishId() {
        return publishId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    private String publishName;

    public String getPublishName() {
        return publishName;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    private String qrcodeImg;

    public String getQrcodeImg() {
        return qrcodeImg;
    }

    public void setQrcodeImg(String qrcodeImg) {
        this.qrcodeImg = qrcodeImg;
    }

    private int readTime;

    public int getReadTime() {
        return readTime;
    }

    public void setReadTime(int readTime) {
        this.readTime = readTime;
    }

    /**
     * Items are Article from app.article, not ArticleDetail, so recommendations carry that other
     * type's fields.
     */
    private List<Article> recommend;

    public List<Article> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<Article> recommend) {
        this.recommend = recommend;
    }

    private List<String> resources;

    public List<String> getResources() {
        return resources;
    }

    public void setResources(List<String> resources) {
        this.resources = resources;
    }

    /**
     * Null until set; holds the title, summary and URL fields defined in ShareInfo.
     */
    private ShareInfo share;

    public ShareInfo getShare() {
        return share;
    }

    public void setShare(ShareInfo share) {
        this.share = share;
    }

    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    private String summary;

    public String getSummary() {
        // Same null-to-empty rule as getContent; other String getters, such as getTextContent, can
        // still return null.
        return summary == null ? "" : summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    private String textContent;

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private String typeName;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    private int viewsNum;

    public int getViewsNum() {
        return viewsNum;
    }

    public void setViewsNum(int viewsNum) {
        this.viewsNum = viewsNum;
    }

    /**
     * Stored as the int the setter receives, so values other than 0 and 1 are kept as given.
     */
    private int adminPublish;

    // the server sends 1 for articles published by an admin
    public boolean getAdminPublish() {
        // Compares against exactly 1: setAdminPublish(1) reads back true, while 0, 2 or -1 all
        // read back false.
        return adminPublish == 1;
    }

    public void setAdminPublish(int adminPublish) {
        this.adminPublish = adminPublish;
    }
}
