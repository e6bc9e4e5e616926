package cn.belvivo.common.init.task;

import android.app.Application;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.belvivo.common.utils.LibraryInit;

/**
 * kv缓存初始化启动器
 */
public class UxKvInitTask extends InitTask {
    public UxKvInitTask() {
        super("initUXKV");
        // Passes 10 to setPriority, the same value as the log and crash tasks.
        this.setPriority(10);
    }

    @Override
    public void doInit() {
        // Casts the shared context to Application, so CommonUtil must already hold the Application
        // instance.
        LibraryInit.initCache((Application) CommonUtil.getContext());
    }
}
