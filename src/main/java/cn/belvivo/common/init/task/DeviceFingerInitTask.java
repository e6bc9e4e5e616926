/*
 * Startup task built with the flag explicitly false and priority 10, passing the shared context
 * cast to Application to LibraryInit's device fingerprint setup.
 */
package cn.belvivo.common.init.task;

import android.app.Application;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.belvivo.common.utils.LibraryInit;

/**
 * 设备指纹初始化启动器
 */
public class DeviceFingerInitTask extends InitTask {
    public DeviceFingerInitTask() {
        super("initDeviceFingerManagerTask", false);
        this.setPriority(10);
    }

    @Override
    public void doInit() {
        LibraryInit.initDeviceFinger((Application) CommonUtil.getContext());
    }
}
