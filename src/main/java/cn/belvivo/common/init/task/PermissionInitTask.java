/*
 * Startup task, flagged true, that calls LibraryInit's permissions setup with no context argument.
 */
package cn.belvivo.common.init.task;

import cn.belvivo.common.utils.LibraryInit;

/**
 * 权限库初始化启动器
 */
public class PermissionInitTask extends InitTask {
    public PermissionInitTask() {
        super("InitPermissionTask", true);
    }

    @Override
    public void doInit() {
        LibraryInit.initPermissions();
    }
}
