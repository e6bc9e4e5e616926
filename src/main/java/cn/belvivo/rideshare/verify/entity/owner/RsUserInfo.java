/*
 * Wraps one RsUserInfoEntity, which stays null until setUserInfo stores it; getUserInfo returns
 * that same reference.
 */
package cn.belvivo.rideshare.verify.entity.owner;

import androidx.annotation.Keep;

/**
 * @description: 车主证件信息
 */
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
