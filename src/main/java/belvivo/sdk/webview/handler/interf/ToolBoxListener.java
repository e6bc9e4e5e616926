package belvivo.sdk.webview.handler.interf;

import belvivo.sdk.webview.handler.bean.ToolBoxMenu;

/**
 * 工具栏弹框事件
 */
public interface ToolBoxListener {
    /**
     * 点击了工具栏中的一项
     *
     * @param type 该项的渠道号
     */
    void onToolBoxMenuClick(int type, ToolBoxMenu menu);

    /**
     * 未选择任何一项关闭了弹框
     */
    void onOtherCancel(int cancelType, String url);

    /**
     * 弹框展示
     */
    default void onShow() {
    }
}
