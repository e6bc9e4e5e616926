package cn.belvivo.common.init.task;

import android.app.Application;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.belvivo.common.utils.LibraryInit;

/**
 * 推送初始化启动器
 */
public class PushInitTask extends InitTask {
    public PushInitTask() {
        super("InitPushTask", true);
        // Passes -10 to setPriority, the same as the IM and MsgUI tasks.
        this.setPriority(-10);
    }

    @Override
    public void doInit() {
        // The tag says push, but doInit calls initCore.
        LibraryInit.initCore((Application) CommonUtil.getContext());
    }
}
