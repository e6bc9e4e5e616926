/*
 * Models a user profile result: the user's own details, a set of activity counters, the isOwner,
 * isFocus and showReedit flags, and a background image record with its review state. The top-level
 * object only holds references to the nested User and Stat objects and to an ExtraAuth object, and
 * nothing links them beyond containment. Every field is package-private and starts at its Java
 * default (null, false or 0) until a setter or same-package code assigns it, and no setter checks
 * its input. The only logic sits in BackgroundInfo, whose photo and status getters substitute
 * defaults instead of returning null.
 */
package cn.belvivo.cccx_go.dto;

import android.text.TextUtils;

import java.util.List;

public class UserInfoDTO {
  User user;
  Stat stat;
  boolean isOwner;
  boolean isFocus;
  boolean showReedit;
  ExtraAuth extraAuth;

  public ExtraAuth getExtraAuth() {
    return extraAuth;
  }

  public void setExtraAuth(ExtraAuth extraAuth) {
    this.extraAuth = extraAuth;
  }

  public boolean isShowReedit() {
    return showReedit;
  }

  public void setShowReedit(boolean showReedit) {
    this.showReedit = showReedit;
  }

  public boolean isFocus() {
    return isFocus;
  }

  /**
   * The setter drops the is prefix while the field keeps it: setFocus writes isFocus, which
   * isFocus() reads back, and setOwner pairs with isOwner() the same way.
   */
  public void setFocus(boolean focus) {
    isFocus = focus;
  }

  public boolean isOwner() {
    return isOwner;
  }

  public void setOwner(boolean owner) {
    isOwner = owner;
  }

  public Stat getStat() {
    return stat;
  }

  public void setStat(Stat stat) {
    this.stat = stat;
  }

  public User getUser() {
    return user;
  }

  public void setUser(User user) {
    this.user = user;
  }

  public static class User {
    String cityName;
    boolean isBanPublish;
    boolean isSilent;
    int gender;
    String motto;
    int photoStatus;
    String userId;
    String userName;
    String userNickname;
    String userPhoto;
    String userPhotoId;
    String cityCode;
    /**
     * Kept as a raw long with no unit conversion or validation here; it reads as 0 until set.
     */
    long birthday;
    /**
     * Can be null, and getBackgroundInfo returns it unchanged, so callers must check for null
     * before using the defaulting getters inside.
     */
    BackgroundInfo backgroundInfo;

    public BackgroundInfo getBackgroundInfo() {
      return backgroundInfo;
    }

    public long getBirthday() {
      return birthday;
    }

    public void setBirthday(long birthday) {
      this.birthday = birthday;
    }

    public String getCityCode() {
      return cityCode;
    }

    public void setCityCode(String cityCode) {
      this.cityCode = cityCode;
    }

    public String getCityName() {
      return cityName;
    }

    public void setCityName(String cityName) {
      this.cityName = cityName;
    }

    public int getGender() {
      return gender;
    }

    public void setGender(int gender) {
      this.gender = gender;
    }

    public boolean isBanPublish() {
      return isBanPublish;
    }

    public void setBanPublish(boolean banPublish) {
      isBanPublish = banPublish;
    }

    public boolean isSilent() {
      return isSilent;
    }

    public void setSilent(boolean silent) {
      isSilent = silent;
    }

    public String getMotto() {
      return motto;
    }

    public void setMotto(String motto) {
      this.motto = motto;
    }

    public int getPhotoStatus() {
      return photoStatus;
    }

    public void setPhotoStatus(int photoStatus) {
      this.photoStatus = photoStatus;
    }

    public String getUserId() {
      return userId;
    }

    public void setUserId(String userId) {
      this.userId = userId;
    }

    public String getUserName() {
      return userName;
    }

    public void setUserName(String userName) {
      this.userName = userName;
    }

    public String getUserNickname() {
      return userNickname;
    }

    public void setUserNickname(String userNickname) {
      this.userNickname = userNickname;
    }

    public String getUserPhoto() {
      return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
      this.userPhoto = userPhoto;
    }

    public String getUserPhotoId() {
      return userPhotoId;
    }

    public void setUserPhotoId(String userPhotoId) {
      this.userPhotoId = userPhotoId;
    }

    public void setBackgroundInfo(BackgroundInfo backgroundInfo) {
      this.backgroundInfo = backgroundInfo;
    }
  }

  /**
   * Activity counters, each 0 until set; the setters accept any int, negatives included.
   */
  public static class Stat {
    int richText;
    int like;
    int beFocus;
    int focus;
    int publish;

    public int getRichText() {
      return richText;
    }

    public void setRichText(int richText) {
      this.richText = richText;
    }

    public int getLike() {
      return like;
    }

    public void setLike(int like) {
      this.like = like;
    }

    public int getBeFocus() {
      return beFocus;
    }

    public void setBeFocus(int beFocus) {
      this.beFocus = beFocus;
    }

    public int getFocus() {
      return focus;
    }

    public void setFocus(int focus) {
      this.focus = focus;
    }

    public int getPublish() {
      return publish;
    }

    public void setPublish(int publish) {
      this.publish = publish;
    }
  }

  public static class BackgroundInfo {
    String backgroundId;
    String backgroundPhoto;
    Integer backgroundStatus; //审核状态：0：审核通过;1:已驳回;2:审核中
    /**
     * Stored and returned as the same list reference; getBackgrounds returns null when the field
     * was never set.
     */
    List<Background> backgrounds;
    /**
     * getBackgroundStatus returns one of these only when the field holds that value; its fallback
     * of -1 matches none of them.
     */
    public static final int AUDIT_PASS = 0;//审核通过:0
    public static final int AUDIT_FAIL = 1;//已驳回:1
    public static final int AUDIT_REVIEW = 2;//审核中:2

    public void setBackgroundId(String backgroundId) {
      this.backgroundId = backgroundId;
    }

    public void setBackgroundPhoto(String backgroundPhoto) {
      this.backgroundPhoto = backgroundPhoto;
    }

    public void setBackgroundStatus(Integer backgroundStatus) {
      this.backgroundStatus = backgroundStatus;
    }

    public void setBackgrounds(List<Background> backgrounds) {
      this.backgrounds = backgrounds;
    }

    public String getBackgroundId() {
      return backgroundId;
    }

    public String getBackgroundPhoto() {
      // TextUtils.isEmpty is true for both null and "", so this never returns null: null gives "",
      // while a non-empty path comes back unchanged.
      return TextUtils.isEmpty(backgroundPhoto) ? "" : backgroundPhoto;
    }

    public Integer getBackgroundStatus() {
      // A null status comes back as -1, so a check against the AUDIT_* constants fails for an
      // unknown state; for example, null yields -1 and 1 yields AUDIT_FAIL.
      return backgroundStatus == null ? -1 : backgroundStatus;
    }

    public List<Background> getBackgrounds() {
      return backgrounds;
    }

    /**
     * Element of the backgrounds list. Unlike the outer class, its status is a primitive int, so
     * an unset value reads as 0, the same as AUDIT_PASS, and its photo getter can return null.
     */
    public static class Background{
      String backgroundId;
      String backgroundPhoto;
      int backgroundStatus;

      public String getBackgroundId() {
        return backgroundId;
      }

      public String getBackgroundPhoto() {
        return backgroundPhoto;
      }

      public int getBackgroundStatus() {
        return backgroundStatus;
      }

      public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
      }

      public void setBackgroundPhoto(String backgroundPhoto) {
        this.backgroundPhoto = backgroundPhoto;
      }

      public void setBackgroundStatus(int backgroundStatus) {
        this.backgroundStatus = backgroundStatus;
      }
    }
  }
}
