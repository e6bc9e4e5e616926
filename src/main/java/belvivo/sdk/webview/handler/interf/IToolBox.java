/*
 * Describes one toolbox entry: its channel, title and icon for display, and function(), which runs
 * the entry for the page's ToolBoxFuncInfo.
 */
package belvivo.sdk.webview.handler.interf;

import android.app.Activity;

import belvivo.sdk.webview.handler.bean.ToolBoxFuncInfo;

/**
 * 工具栏中的一项
 */
public interface IToolBox {
    /**
     * 渠道号，见 HandlerShareUtils.CHANNEL_*
     */
    int getChannel();

    String getTitle();

    int getIconResource();

    /**
     * 执行该项的功能
     *
     * @param isShare 是否由工具栏触发
     */
    void function(Activity activity, ToolBoxFuncInfo obj, boolean isShare);
}
