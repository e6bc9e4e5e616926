package belvivo.cccx.wrapper.base.bean.user;

import java.io.Serializable;

/**
 * 用户扩展信息：会员、企业、实名认证、常住城市
 */
public class ExtraUserInfo implements Serializable {
    private UserVipInfo userVipInfo;
    private CompanyInfo companyInfo;
    private boolean certification;
    private String liveCityCode;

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

    /**
     * 企业用户信息
     */
    public static class CompanyInfo implements Serializable {
        private String companyId;
        private String companyName;
        private String userName;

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
    }
}
