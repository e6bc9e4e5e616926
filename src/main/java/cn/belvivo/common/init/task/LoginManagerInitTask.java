/*
 * Startup task, flagged true, that passes the shared context cast to Application to LibraryInit's
 * login setup.
 */
package cn.belvivo.common.init.task;

import android.app.Application;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.belvivo.common.utils.LibraryInit;

/**
 * 登录管理器初始化启动器
 */
public class LoginManagerInitTask extends InitTask {
    public LoginManagerInitTask() {
        super("InitLoginManagerTask", true);
    }

    @Override
    public void doInit() {
        LibraryInit.initLogin((Application) CommonUtil.getContext());
    }
}
