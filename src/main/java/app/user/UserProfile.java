/*
 * Serializable user profile as loaded by the presenter's profile request: contact and payment
 * handles, personal details, counters, and two lists of SystemInfo entries. Most accessors return
 * fields as stored, but the two list getters never return null and isPol is exposed only as a
 * boolean.
 */
package app.user;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("APP")
public class UserProfile implements Serializable {

  private String alipay;
  private int articleNum;
  private int attNum;
  private String brithday;
  private String brithplace;
  private List<SystemInfo> collectionList;
  /**
   * Stored separately from collectionList; nothing keeps it equal to that list's size.
   */
  private int collectionNum;
  private String cover;
  private String email;
  private String field;
  private String headPath;
  private String idCard;
  private int integralNum;
  private String introduction;
  private String inviteCode;
  /**
   * Kept as a raw int, while getIsPol reports only whether it equals 1.
   */
  private int isPol;
  /**
   * Two getters, isIsSub and isSub, read this field, and two setters, setIsSub and setSub, write
   * it, so either pair may be used.
   */
  private boolean isSub;
  private String nickName;
  private int praiseNum;
  private String qq;
  private int readCount;
  private List<SystemInfo> releaseList;
  private String residence;
  /**
   * Kept as a raw int; no mapping of its values is made here.
   */
  private int sex;
  private String signature;
  private int subNum;
  private String telphone;
  private String unionPay;
  private String userName;
  private String wechart;
  private String weibo;

  public String getAlipay() {
    return alipay;
  }

  public int getArticleNum() {
    return articleNum;
  }

  public int getAttNum() {
    return attNum;
  }

  public String getBrithday() {
    return brithday;
  }

  public String getBrithplace() {
    return brithplace;
  }

  public List<SystemInfo> getCollectionList() {
    // Returns a fresh empty ArrayList when unset, so callers can iterate without a null check;
    // items added to that empty list are not stored here, while a list that was set is returned
    // itself and edits reach this profile.
    return collectionList == null ? new ArrayList<SystemInfo>() : collectionList;
  }

  public int getCollectionNum() {
    return collectionNum;
  }

  public String getCover() {
    return cover;
  }

  public String getEmail() {
    return email;
  }

  public String getField() {
    return field;
  }

  public String getHeadPath() {
    return headPath;
  }

  public String getIdCard() {
    return idCard;
  }

  public int getIntegralNum() {
    return integralNum;
  }

  public String getIntroduction() {
    return introduction;
  }

  public String getInviteCode() {
    return inviteCode;
  }

  public boolean getIsPol() {
    // Example: after setIsPol(1) this returns true; after setIsPol(0), setIsPol(2) or setIsPol(-1)
    // it returns false.
    return isPol == 1;
  }

  public String getNickName() {
    return nickName;
  }

  public int getPraiseNum() {
    return praiseNum;
  }

  public String getQq() {
    return qq;
  }

  public int getReadCount() {
    return readCount;
  }

  public List<SystemInfo> getReleaseList() {
    // Same null handling as getCollectionList: a missing release list reads as a new empty list on
    // each call.
    return releaseList == null ? new ArrayList<SystemInfo>() : releaseList;
  }

  public String getResidence() {
    return residence;
  }

  public int getSex() {
    return sex;
  }

  public String getSignature() {
    return signature;
  }

  public int getSubNum() {
    return subNum;
  }

  public String getTelphone() {
    return telphone;
  }

  public String getUnionPay() {
    return unionPay;
  }

  public String getUserName() {
    return userName;
  }

  public String getWechart() {
    return wechart;
  }

  public String getWeibo() {
    return weibo;
  }

  /**
   * Same value as isSub(); the two getters differ only in name.
   */
  public boolean isIsSub() {
    return isSub;
  }

  public boolean isSub() {
    return isSub;
  }

  public void setAlipay(String alipay) {
    this.alipay = alipay;
  }

  public void setArticleNum(int articleNum) {
    this.articleNum = articleNum;
  }

  public void setAttNum(int attNum) {
    this.attNum = attNum;
  }

  public void setBrithday(String brithday) {
    this.brithday = brithday;
  }

  public void setBrithplace(String brithplace) {
    this.brithplace = brithplace;
  }

  public void setCollectionList(List<SystemInfo> collectionList) {
    this.collectionList = collectionList;
  }

  public void setCollectionNum(int collectionNum) {
    this.collectionNum = collectionNum;
  }

  public void setCover(String cover) {
    this.cover = cover;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setField(String field) {
    this.field = field;
  }

  public void setHeadPath(String headPath) {
    this.headPath = headPath;
  }

  public void setIdCard(String idCard) {
    this.idCard = idCard;
  }

  public void setIntegralNum(int integralNum) {
    this.integralNum = integralNum;
  }

  public void setIntroduction(String introduction) {
    this.introduction = introduction;
  }

  public void setInviteCode(String inviteCode) {
    this.inviteCode = inviteCode;
  }

  /**
   * Takes the raw int, but the getter reports only whether it equals 1, so the exact value cannot
   * be read back.
   */
  public void setIsPol(int isPol) {
    this.isPol = isPol;
  }

  public void setIsSub(boolean isSub) {
    this.isSub = isSub;
  }

  public void setNickName(String nickName) {
    this.nickName = nickName;
  }

  public void setPraiseNum(int praiseNum) {
    this.praiseNum = praiseNum;
  }

  public void setQq(String qq) {
    this.qq = qq;
  }

  public void setReadCount(int readCount) {
    this.readCount = readCount;
  }

  public void setReleaseList(List<SystemInfo> releaseList) {
    this.releaseList = releaseList;
  }

  public void setResidence(String residence) {
    this.residence = residence;
  }

  public void setSex(int sex) {
    this.sex = sex;
  }

  public void setSignature(String signature) {
    this.signature = signature;
  }

  /**
   * Writes the same field as setIsSub.
   */
  public void setSub(boolean sub) {
    isSub = sub;
  }

  public void setSubNum(int subNum) {
    this.subNum = subNum;
  }

  public void setTelphone(String telphone) {
    this.telphone = telphone;
  }

  public void setUnionPay(String unionPay) {
    this.unionPay = unionPay;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public void setWechart(String wechart) {
    this.wechart = wechart;
  }

  public void setWeibo(String weibo) {
    this.weibo = weibo;
  }
}
