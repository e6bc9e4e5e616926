/*
 * Startup task calling LibraryInit's module manager setup with no arguments, using the
 * single-argument base constructor.
 */
package cn.belvivo.common.init.task;

import cn.belvivo.common.utils.LibraryInit;

/**
 * Module管理器初始化启动器
 */
public class ModuleManagerInitTask extends InitTask {
    public ModuleManagerInitTask() {
        super("InitModuleManagerTask");
    }

    @Override
    public void doInit() {
        LibraryInit.initModuleManager();
    }
}
