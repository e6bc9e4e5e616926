/*
 * Startup task, flagged true, that calls LibraryInit's WebView setup with no arguments.
 */
package cn.belvivo.common.init.task;

import cn.belvivo.common.utils.LibraryInit;

/**
 * webview初始化启动器
 */
public class WebViewInitTask extends InitTask {
    public WebViewInitTask() {
        super("InitWebViewTask", true);
    }

    @Override
    public void doInit() {
        LibraryInit.initWebView();
    }
}
