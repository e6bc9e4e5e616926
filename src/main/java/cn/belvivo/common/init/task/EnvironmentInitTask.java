/*
 * Startup task passing the shared context, cast to Application, to LibraryInit.initWrapper; any
 * other context type fails the cast with ClassCastException.
 */
package cn.belvivo.common.init.task;

import android.app.Application;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.belvivo.common.utils.LibraryInit;

/**
 * 环境初始化启动器
 */
public class EnvironmentInitTask extends InitTask {
    public EnvironmentInitTask() {
        super("InitEnvironmentTask");
    }

    @Override
    public void doInit() {
        LibraryInit.initWrapper((Application) CommonUtil.getContext());
    }
}
