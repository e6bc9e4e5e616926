/*
 * Startup task, flagged true, that passes the shared context cast to Application to LibraryInit's
 * image pipeline setup.
 */
package cn.belvivo.common.init.task;

import android.app.Application;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.belvivo.common.utils.LibraryInit;

/**
 * Fresco初始化启动器
 */
public class FrescoInitTask extends InitTask {
    public FrescoInitTask() {
        super("InitFrescoTask", true);
    }

    @Override
    public void doInit() {
        LibraryInit.initImagePipeline((Application) CommonUtil.getContext());
    }
}
