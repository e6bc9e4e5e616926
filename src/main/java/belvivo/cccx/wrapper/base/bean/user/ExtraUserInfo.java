/*
 * Holds the optional extra parts of a user record (membership, company, real-name certification
 * flag, home city code, recording permission and ride-share owner details) that UserInfo carries
 * in its extraUserInfo field. Every getter and setter reads or writes its field directly with no
 * checks. Object fields stay null and booleans stay false until something sets them. The two
 * nested beans implement Serializable so that Java serialization of the outer object can include
 * them.
 */
package belvivo.cccx.wrapper.base.bean.user;

import java.io.Serializable;

/**
 * 用户扩展信息：会员、企业、实名认证、常住城市
 */
public class ExtraUserInfo implements Serializable {
    /**
     * Null until set. Unlike UserInfo.extraUserInfo, there is no default instance, so callers must
     * null-check it.
     */
    private UserVipInfo userVipInfo;
    private CompanyInfo companyInfo;
    /**
     * False until a setter or the JSON parser sets it.
     */
    private boolean certification;
    /**
     * Stored exactly as received, with no validation, so it can be null or empty.
     */
    private String liveCityCode;
    /** Whether the passenger allows the driver to record audio during trips. */
    private boolean allowDriverRecord;
    /**
     * Null until set; callers reading the owner's photo or name must check it first.
     */
    private RideShareInfo rideShareInfo;

    public UserVipInfo getUserVipInfo() {
        return userVipInfo;
    }

    public void setUserVipInfo(UserVipInfo userVipInfo) {
        this.userVipInfo = userVipInfo;
    }

    public CompanyInfo getCompanyInfo() {
        return companyInfo;
    }

    public void setCompanyInfo(CompanyInfo companyInfo) {
        this.companyInfo = companyInfo;
    }

    public boolean isCertification() {
        return certification;
    }

    public void setCertification(boolean certification) {
        this.certification = certification;
    }

    public String getLiveCityCode() {
        return liveCityCode;
    }

    public void setLiveCityCode(String liveCityCode) {
        this.liveCityCode = liveCityCode;
    }

    public boolean isAllowDriverRecord() {
        return allowDriverRecord;
    }

    public void setAllowDriverRecord(boolean allowDriverRecord) {
        this.allowDriverRecord = allowDriverRecord;
    }

    public RideShareInfo getRideShareInfo() {
        return rideShareInfo;
    }

    public void setRideShareInfo(RideShareInfo rideShareInfo) {
        this.rideShareInfo = rideShareInfo;
    }

    /**
     * 顺风车车主信息：头像与名字
     */
    public static class RideShareInfo implements Serializable {
        /**
         * Stored as received; no format is enforced on the photo value.
         */
        private String photo;
        private String name;

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 企业用户信息
     */
    public static class CompanyInfo implements Serializable {
        /**
         * All three identity fields are kept as strings as received and are never checked against
         * one another.
         */
        private String companyId;
        private String companyName;
        private String userName;
        /** The server's company-pay switch, as sent. */
        private String companyPaySwitch;

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getCompanyPaySwitch() {
            return companyPaySwitch;
        }

        public void setCompanyPaySwitch(String companyPaySwitch) {
            this.companyPaySwitch = companyPaySwitch;
        }
    }
}
