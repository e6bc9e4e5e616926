/*
 * Startup task, flagged true, that calls LibraryInit.initRealtime with no context argument.
 */
package cn.belvivo.common.init.task;

import cn.belvivo.common.utils.LibraryInit;

/**
 * 实时营销初始化启动器
 */
public class RealtimeMarketInitTask extends InitTask {
    public RealtimeMarketInitTask() {
        super("InitRealtimeMarketTask", true);
    }

    @Override
    public void doInit() {
        LibraryInit.initRealtime();
    }
}
