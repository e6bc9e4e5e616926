package belvivo.sdk.webview.baseui;

/**
 * 导航栏右侧项点击回调
 */
public interface OnRightNaviClickListener {
    /**
     * @param type 右侧项的类型，见 NaviInfo#getType
     */
    void onClick(int type);
}
