package cn.belvivo.common.init.task;

import android.app.Application;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.belvivo.common.utils.LibraryInit;

/**
 * MsgUI初始化启动器
 */
public class MsgUiInitTask extends InitTask {
    public MsgUiInitTask() {
        super("InitMsgUITask", true);
        // Passes -10 to setPriority, the same as the IM and push tasks.
        this.setPriority(-10);
    }

    @Override
    public void doInit() {
        // The tag says MsgUI, but doInit calls initPlugins.
        LibraryInit.initPlugins((Application) CommonUtil.getContext());
    }
}
