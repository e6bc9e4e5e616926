/*
 * Answers the JS bridge call named goKeyBoardStartEdit. handle passes the parsed JsKeyboardEntity
 * and its callback straight to showKeyboard, which subclasses must supply.
 */
package cn.belvivo.cccx_go.pages.main.recommend.detail;

import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;

import cn.belvivo.cccx_go.dto.JsKeyboardEntity;

public abstract class JsKeyboardHandler extends JSBHandler<JsKeyboardEntity> {
    @Override
    public String getMethodName() {
        return "goKeyBoardStartEdit";
    }

    @Override
    protected void handle(JsKeyboardEntity jsKeyboardEntity, CallBackFunction callBackFunction) {
        showKeyboard(jsKeyboardEntity, callBackFunction);
    }

    /**
     * Subclasses decide how the keyboard is shown and whether, and when, the callback is answered.
     */
    protected abstract void showKeyboard(JsKeyboardEntity entity, CallBackFunction callBackFunction);
}
