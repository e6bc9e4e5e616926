/*
 * Startup task, flagged true, whose doInit passes the shared context cast to Application to
 * LibraryInit.initPersistence.
 */
package cn.belvivo.common.init.task;

import android.app.Application;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.belvivo.common.utils.LibraryInit;

/**
 * Socket初始化启动器
 */
public class SocketInitTask extends InitTask {
    public SocketInitTask() {
        super("InitSocketTask", true);
    }

    @Override
    public void doInit() {
        LibraryInit.initPersistence((Application) CommonUtil.getContext());
    }
}
