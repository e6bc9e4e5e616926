/*
 * Startup task that runs LibraryInit's keep-alive setup with no context, through the
 * single-argument base constructor.
 */
package cn.belvivo.common.init.task;

import cn.belvivo.common.utils.LibraryInit;

/**
 * 保活初始化启动器
 */
public class KeepAliveInitTask extends InitTask {
    public KeepAliveInitTask() {
        super("InitKeepAliveTask");
    }

    @Override
    public void doInit() {
        LibraryInit.initKeepLive();
    }
}
