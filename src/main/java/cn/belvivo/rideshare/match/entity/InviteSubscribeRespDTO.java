/*
 * Holds an invite-subscribe response: a mini-program original id and path, an integer mode, and
 * whether a button is shown. getMiniAppType returns the raw mode, while getType folds it into only
 * two values, so code that branches on getType sees just 0 or 2. @Keep keeps the class and its
 * members from being stripped or renamed by code shrinking.
 */
package cn.belvivo.rideshare.match.entity;

import androidx.annotation.Keep;

@Keep
public class InviteSubscribeRespDTO {


    /**
     * miniAppType : 0
     * appletOpenId : appletOpenId
     * appletUrl : appletUrl
     * showButton : true
     */

    //小程序原始id
    private String appletOpenId;
    //小程序路径
    private String appletUrl;
    //0:直接进入小程序 1:订阅版-关注清单公众号 2:沉浸版-关注清单公众号
    private int miniAppType;
    //是否显示按钮
    private boolean showButton;

    public String getAppletOpenId() {
        return appletOpenId;
    }

    public String getAppletUrl() {
        return appletUrl;
    }

    public int getMiniAppType() {
        return miniAppType;
    }

    /**
     * miniAppType 为 1 或 2 时返回 2，其余返回 0
     */
    public int getType() {
        // Any other value, including the default 0 and an unlisted code such as 3, falls through
        // to 0.
        if (miniAppType == 1 || miniAppType == 2) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Defaults to false when never set.
     */
    public boolean isShowButton() {
        return showButton;
    }

    public void setAppletOpenId(String appletOpenId) {
        this.appletOpenId = appletOpenId;
    }

    public void setAppletUrl(String appletUrl) {
        this.appletUrl = appletUrl;
    }

    public void setMiniAppType(int miniAppType) {
        this.miniAppType = miniAppType;
    }

    public void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }
}
