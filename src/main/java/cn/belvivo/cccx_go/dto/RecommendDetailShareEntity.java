package cn.belvivo.cccx_go.dto;

import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

/**
 * What a page sends with "nativeGoInteract": the code of what is shared and its type (a number as
 * text, the type of the "more" sheet).
 */
public class RecommendDetailShareEntity extends JSBRequestParams {
    private String referType;
    private String referCode;

    public String getReferType() {
        return referType;
    }

    public void setReferType(String referType) {
        this.referType = referType;
    }

    public String getReferCode() {
        return referCode;
    }

    public void setReferCode(String referCode) {
        this.referCode = referCode;
    }
}
