/*
 * Wrapper holding one RsUserInfoEntity under userInfo. The getter returns null until setUserInfo
 * stores one.
 */
package cn.belvivo.rideshare.driver.entity.driver.owner;

import androidx.annotation.Keep;

@Keep
public class RsUserInfo {
    private RsUserInfoEntity userInfo;

    public RsUserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(RsUserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }
}
