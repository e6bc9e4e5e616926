/*
 * Pairs a boolean check result, false until set, with an RsUserInfoEntity whose FieldInfo entries
 * can carry errors for each field; the entity stays null until setUserInfo is called.
 */
package cn.belvivo.rideshare.verify.entity.owner;

import androidx.annotation.Keep;

@Keep
public class RsUserSubmitInfoResult {

    /**
     * 检测结果
     */

    private boolean checkResult;

    /**
     * 用户信息
     */
    private RsUserInfoEntity userInfo;

    public boolean isCheckResult() {
        return checkResult;
    }

    public void setCheckResult(boolean checkResult) {
        this.checkResult = checkResult;
    }

    public RsUserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(RsUserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }
}
