/*
 * Startup task that sets priority 10 and passes the shared context, cast to Application, to
 * LibraryInit's crash report setup.
 */
package cn.belvivo.common.init.task;

import android.app.Application;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.belvivo.common.utils.LibraryInit;

/**
 * Bugly初始化启动器
 */
public class BuglyInitTask extends InitTask {
    public BuglyInitTask() {
        super("InitBuglyTask");
        this.setPriority(10);
    }

    @Override
    public void doInit() {
        LibraryInit.initCrashReport((Application) CommonUtil.getContext());
    }
}
