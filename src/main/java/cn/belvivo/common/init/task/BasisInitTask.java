/*
 * Startup task that keeps the Application passed to its constructor and hands it to LibraryInit's
 * device and file setup when doInit runs.
 */
package cn.belvivo.common.init.task;

import android.app.Application;

import cn.belvivo.common.utils.LibraryInit;

/**
 * 基础Library初始化启动器
 */
public class BasisInitTask extends InitTask {
    private Application application;

    public BasisInitTask(Application application) {
        super("InitBasisTask");
        this.application = application;
    }

    @Override
    public void doInit() {
        LibraryInit.initDeviceAndFile(application);
    }
}
