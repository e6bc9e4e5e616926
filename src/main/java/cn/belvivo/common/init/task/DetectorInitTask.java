/*
 * Startup task, created with the true flag, that passes the shared context uncast to LibraryInit's
 * detector setup.
 */
package cn.belvivo.common.init.task;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.belvivo.common.utils.LibraryInit;

/**
 * 检测器初始化启动器
 */
public class DetectorInitTask extends InitTask {
    public DetectorInitTask() {
        super("InitDetectorTask", true);
    }

    @Override
    public void doInit() {
        LibraryInit.initDetector(CommonUtil.getContext());
    }
}
