/*
 * Startup task, flagged true, that passes the shared context cast to Application to LibraryInit's
 * sound recording setup.
 */
package cn.belvivo.common.init.task;

import android.app.Application;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.belvivo.common.utils.LibraryInit;

/**
 * 录音初始化启动器
 */
public class SoundRecordInitTask extends InitTask {
    public SoundRecordInitTask() {
        super("InitSoundRecordTask", true);
    }

    @Override
    public void doInit() {
        LibraryInit.initSoundRecord((Application) CommonUtil.getContext());
    }
}
