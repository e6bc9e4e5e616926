/*
 * Startup task, flagged true, that passes the shared context cast to Application to LibraryInit's
 * JS bridge setup.
 */
package cn.belvivo.common.init.task;

import android.app.Application;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.belvivo.common.utils.LibraryInit;

/**
 * Js桥接管理器初始化启动器
 */
public class JsBridgeInitTask extends InitTask {
    public JsBridgeInitTask() {
        super("InitJsBridgeManagerTask", true);
    }

    @Override
    public void doInit() {
        LibraryInit.initJsBridge((Application) CommonUtil.getContext());
    }
}
