/*
 * Startup task, flagged true, that passes the shared context cast to Application to LibraryInit's
 * share SDK setup.
 */
package cn.belvivo.common.init.task;

import android.app.Application;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.belvivo.common.utils.LibraryInit;

/**
 * 分享初始化启动器
 */
public class ShareInitTask extends InitTask {
    public ShareInitTask() {
        super("InitShareTask", true);
    }

    @Override
    public void doInit() {
        LibraryInit.initShareSdk((Application) CommonUtil.getContext());
    }
}
