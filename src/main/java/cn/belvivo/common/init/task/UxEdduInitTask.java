/*
 * Startup task that calls LibraryInit.initEddu with no arguments and no priority set.
 */
package cn.belvivo.common.init.task;

import cn.belvivo.common.utils.LibraryInit;

/**
 * UxEddu初始化启动器
 */
public class UxEdduInitTask extends InitTask {
    public UxEdduInitTask() {
        super("InitUxEdduTask");
    }

    @Override
    public void doInit() {
        LibraryInit.initEddu();
    }
}
