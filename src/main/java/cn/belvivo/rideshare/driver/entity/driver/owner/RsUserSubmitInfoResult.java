/*
 * Pairs a boolean check outcome, which reads false until it is set, with an RsUserInfoEntity whose
 * FieldInfo slots can each carry their own errors.
 */
package cn.belvivo.rideshare.driver.entity.driver.owner;

import androidx.annotation.Keep;

@Keep
public class RsUserSubmitInfoResult {
    private boolean checkResult;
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
