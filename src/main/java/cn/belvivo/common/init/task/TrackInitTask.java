/*
 * Startup task, flagged true, whose doInit passes the shared context cast to Application to
 * LibraryInit.initHttpUtils.
 */
package cn.belvivo.common.init.task;

import android.app.Application;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.belvivo.common.utils.LibraryInit;

/**
 * 统计初始化启动器
 */
public class TrackInitTask extends InitTask {
    public TrackInitTask() {
        super("InitTrackTask", true);
    }

    @Override
    public void doInit() {
        LibraryInit.initHttpUtils((Application) CommonUtil.getContext());
    }
}
