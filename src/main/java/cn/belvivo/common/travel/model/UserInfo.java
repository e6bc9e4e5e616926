/*
 * Serializable holder for one rider to be identity-checked. It is built either empty or with the
 * document type and rider type set, leaving the personal fields to their setters.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;

/**
 * 实名核验的一位乘车人：姓名、手机号、证件号；核验未通过时标记出来
 */
public class UserInfo implements Serializable {

    private String name;
    private String phone;
    /**
     * 证件号
     */
    private String identityNo;
    /**
     * 证件类型，如 IDENTITY_CARD
     */
    private String identityType;
    /**
     * 乘车人类型，如 PASSENGER
     */
    private String userType;
    /**
     * 核验未通过
     */
    private boolean notPassed;

    /**
     * Leaves every field null and notPassed false.
     */
    public UserInfo() {
    }

    /**
     * Sets only the two type fields; name, phone and identity number stay null until their setters
     * run.
     */
    public UserInfo(String identityType, String userType) {
        this.identityType = identityType;
        this.userType = userType;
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

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public String getIdentityType() {
        return identityType;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public boolean isNotPassed() {
        return notPassed;
    }

    /**
     * False by default, so a new rider counts as not flagged until this is called with true.
     */
    public void setNotPassed(boolean notPassed) {
        this.notPassed = notPassed;
    }
}
