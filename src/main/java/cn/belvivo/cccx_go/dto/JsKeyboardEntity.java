package cn.belvivo.cccx_go.dto;

import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

/**
 * What a page sends with "goKeyBoardStartEdit": the hint of the input that opens.
 */
public class JsKeyboardEntity extends JSBRequestParams {
    private String placeHolder;

    public String getPlaceHolder() {
        return placeHolder;
    }

    public void setPlaceHolder(String placeHolder) {
        this.placeHolder = placeHolder;
    }
}
