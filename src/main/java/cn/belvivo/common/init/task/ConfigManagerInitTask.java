/*
 * Startup task, flagged true and at priority 10, whose doInit only starts LibraryInit's network
 * monitor.
 */
package cn.belvivo.common.init.task;

import cn.belvivo.common.utils.LibraryInit;

/**
 * 配置管理器初始化启动器
 */
public class ConfigManagerInitTask extends InitTask {
    public ConfigManagerInitTask() {
        super("initConfigManagerTask", true);
        this.setPriority(10);
    }

    @Override
    public void doInit() {
        LibraryInit.initNetworkMonitor();
    }
}
