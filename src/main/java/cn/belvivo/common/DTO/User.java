/*
 * Carries the signed-in passenger's profile and session fields as plain bean properties, read and
 * written through getters and setters. The only logic is the certification pair: isCertificationOK
 * tests certificationStatus against 1 and setCertificationOK writes 1, so the two always agree.
 * The company list and real name sit at the end and are set and read like the rest.
 */
package cn.belvivo.common.DTO;

/**
 * The signed-in passenger as the login and profile APIs return it; stored as JSON by UserPrefs.
 * sex, isMarried and hasBaby are the server's numeric codes.
 */
public class User {

    private String id;
    private String phone;
    /**
     * Null until set; AppConfig.getUserToken turns a null token into an empty string, so callers
     * going through it never see null.
     */
    private String token;
    private String name;
    private String photo;
    private String photoFileId;
    /**
     * sex, isMarried and hasBaby stay 0 when never set, so a missing value cannot be told apart
     * from an explicit code of 0.
     */
    private int sex;
    /**
     * Kept as text in whatever format it arrives in; nothing here parses or checks it.
     */
    private String birthday;
    private String email;
    private String job;
    private int isMarried;
    private int hasBaby;
    private String likes;
    private String remark;
    private String liveCityCode;
    /**
     * Both flags are false unless set, which is Java's default for boolean fields.
     */
    private boolean registered;
    private boolean firstLogin;
    /**
     * 1 means the real-name certification has passed.
     */
    private int certificationStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhotoFileId() {
        return photoFileId;
    }

    public void setPhotoFileId(String photoFileId) {
        this.photoFileId = photoFileId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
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

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public int getIsMarried() {
        return isMarried;
    }

    public void setIsMarried(int isMarried) {
        this.isMarried = isMarried;
    }

    public int getHasBaby() {
        return hasBaby;
    }

    public void setHasBaby(int hasBaby) {
        this.hasBaby = hasBaby;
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

    public String getLiveCityCode() {
        return liveCityCode;
    }

    public void setLiveCityCode(String liveCityCode) {
        this.liveCityCode = liveCityCode;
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

    public int getCertificationStatus() {
        return certificationStatus;
    }

    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    /**
     * Only the exact value 1 counts. Status 0, which is the default when it was never set, gives
     * false, and so do 2 or any other value.
     */
    public boolean isCertificationOK() {
        return certificationStatus == 1;
    }

    /**
     * Marks the real-name certification as passed, after the face check succeeded.
     */
    public void setCertificationOK() {
        certificationStatus = 1;
    }

    // The companies the user rides for on official cars, and the real name they know the user by
    private java.util.ArrayList<UserCompany> companyList;
    private String realName;

    /**
     * Returns the stored list itself, which is null until setCompanyList runs; adding to the
     * returned list changes this user's list.
     */
    public java.util.ArrayList<UserCompany> getCompanyList() {
        return companyList;
    }

    /**
     * Keeps the given reference without copying it, so later changes the caller makes to that list
     * show here too.
     */
    public void setCompanyList(java.util.ArrayList<UserCompany> companyList) {
        this.companyList = companyList;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
