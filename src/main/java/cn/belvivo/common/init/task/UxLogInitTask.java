package cn.belvivo.common.init.task;

import android.app.Application;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.belvivo.common.utils.LibraryInit;

/**
 * 日志初始化启动器
 */
public class UxLogInitTask extends InitTask {
    public UxLogInitTask() {
        super("InitUxLogTask");
        // Passes 10 to setPriority, matching the crash and cache tasks.
        this.setPriority(10);
    }

    @Override
    public void doInit() {
        // Casts the shared context to Application, so CommonUtil must already hold the Application
        // instance.
        LibraryInit.initLogger((Application) CommonUtil.getContext());
    }
}
