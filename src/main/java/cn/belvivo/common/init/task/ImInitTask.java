package cn.belvivo.common.init.task;

import android.app.Application;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.belvivo.common.utils.LibraryInit;

/**
 * IM初始化启动器
 */
public class ImInitTask extends InitTask {
    public ImInitTask() {
        super("InitImTask", true);
        // Passes -10 to setPriority, the opposite sign to tasks using 10, the same as the push and MsgUI
        // tasks.
        setPriority(-10);
    }

    @Override
    public void doInit() {
        // The tag says IM, but doInit calls initDataSync.
        LibraryInit.initDataSync((Application) CommonUtil.getContext());
    }
}
