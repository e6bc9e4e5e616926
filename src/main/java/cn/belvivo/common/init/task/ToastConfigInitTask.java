package cn.belvivo.common.init.task;

import android.app.Application;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.belvivo.common.utils.LibraryInit;

/**
 * Toast初始化启动器
 */
public class ToastConfigInitTask extends InitTask {
    public ToastConfigInitTask() {
        super("InitToastConfigTask");
        // Passes 10 to setPriority, matching the crash, log and cache tasks.
        this.setPriority(10);
    }

    @Override
    public void doInit() {
        // Casts the shared context to Application, so CommonUtil must already hold the Application
        // instance.
        LibraryInit.initToast((Application) CommonUtil.getContext());
    }
}
