/*
 * Startup task, flagged true, that passes the shared context cast to Application to LibraryInit's
 * router setup.
 */
package cn.belvivo.common.init.task;

import android.app.Application;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.belvivo.common.utils.LibraryInit;

/**
 * 路由初始化启动器
 */
public class RouterInitTask extends InitTask {
    public RouterInitTask() {
        super("InitRouterTask", true);
    }

    @Override
    public void doInit() {
        LibraryInit.initRouter((Application) CommonUtil.getContext());
    }
}
