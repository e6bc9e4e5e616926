/*
 * Startup task, flagged true, that passes the shared context cast to Application to LibraryInit's
 * map setup.
 */
package cn.belvivo.common.init.task;

import android.app.Application;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.belvivo.common.utils.LibraryInit;

/**
 * 地图初始化启动器
 */
public class MapInitTask extends InitTask {
    public MapInitTask() {
        super("InitMapTask", true);
    }

    @Override
    public void doInit() {
        LibraryInit.initMap((Application) CommonUtil.getContext());
    }
}
