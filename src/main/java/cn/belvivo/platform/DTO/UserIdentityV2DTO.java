/*
 * Wraps a UserIdentityV2 in ext together with an int userVipTypeCode. Until the setters run, ext
 * is null and the code reads 0.
 */
package cn.belvivo.platform.DTO;

import androidx.annotation.Keep;

@Keep
public class UserIdentityV2DTO {
    /**
     * 用户身份数据
     */
    private UserIdentityV2 ext;

    /**
     * 用户身份类型
     */
    private int  userVipTypeCode;

    public UserIdentityV2 getExt() {
        return ext;
    }

    public int getUserVipTypeCode() {
        return userVipTypeCode;
    }

    public void setExt(UserIdentityV2 ext) {
        this.ext = ext;
    }

    public void setUserVipTypeCode(int userVipTypeCode) {
        this.userVipTypeCode = userVipTypeCode;
    }
}
