package cn.belvivo.common.init.task;

import cn.belvivo.common.utils.LibraryInit;

/**
 * Webcache初始化启动器
 */
public class WebCacheInitTask extends InitTask {
    public WebCacheInitTask() {
        // Passes false and sets the priority to 10, the same as the device fingerprint task.
        super("InitWebCacheTask", false);
        this.setPriority(10);
    }

    @Override
    public void doInit() {
        LibraryInit.clearWebviewCacheIfNeeded();
    }
}
