/*
 * Describes the logged-in user as a flat Serializable bean that UserHelper stores and reloads as
 * fastjson text. Most members are plain accessors with no validation. The token is the one field
 * UserHelper.isLogin inspects. The nested ExtraUserInfo is created eagerly and also re-created
 * lazily in its getter. Because of that, callers can chain getExtraUserInfo().getX() without a
 * null check, even after a payload that lacked or nulled the field.
 */
package belvivo.cccx.wrapper.base.bean.user;

import java.io.Serializable;

/**
 * 登录用户信息，由UserHelper保存
 */
public class UserInfo implements Serializable {
    private String photo;
    private String id;
    private String birthday;
    private String email;
    /**
     * hasBaby, isMarried and sex are kept as the ints the server sent; each reads as 0 when the
     * JSON omits it.
     */
    private int hasBaby;
    private int isMarried;
    private String job;
    private String name;
    private String phone;
    private String likes;
    private String remark;
    private int sex;
    /**
     * UserHelper.isLogin counts the user as logged in only when this token is non-empty, so an
     * empty token means logged out.
     */
    private String token;
    private boolean registered;
    private boolean firstLogin;
    private String photoFileId;
    /**
     * Created eagerly so a new object already has one. setExtraUserInfo(null) or a JSON null can
     * still clear it, which is why the getter checks again.
     */
    private ExtraUserInfo extraUserInfo = new ExtraUserInfo();

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getHasBaby() {
        return hasBaby;
    }

    public void setHasBaby(int hasBaby) {
        this.hasBaby = hasBaby;
    }

    public int getIsMarried() {
        return isMarried;
    }

    public void setIsMarried(int isMarried) {
        this.isMarried = isMarried;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    public String getPhotoFileId() {
        return photoFileId;
    }

    public void setPhotoFileId(String photoFileId) {
        this.photoFileId = photoFileId;
    }

    /**
     * 从不为null，反序列化缺失时补一个空对象
     */
    public ExtraUserInfo getExtraUserInfo() {
        if (extraUserInfo == null) {
            // The replacement is stored in the field, not just returned. Later calls therefore get
            // the same instance, and changes made through it persist when the user is saved.
            extraUserInfo = new ExtraUserInfo();
        }
        return extraUserInfo;
    }

    /**
     * Accepts null; the next getExtraUserInfo call then installs an empty instance.
     */
    public void setExtraUserInfo(ExtraUserInfo extraUserInfo) {
        this.extraUserInfo = extraUserInfo;
    }
}
