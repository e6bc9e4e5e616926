package cn.belvivo.common.init.task;

import cn.belvivo.common.utils.LibraryInit;

/**
 * WebView多进程修复初始化启动器
 */
public class WebViewFixMultiProcessInitTask extends InitTask {

    public WebViewFixMultiProcessInitTask() {
        super("InitWebViewFixMultiProcessTask");
        // Passes 10 to setPriority, matching other early setup tasks.
        this.setPriority(10);
    }

    @Override
    public void doInit() {
        LibraryInit.initBasics();
    }
}
