/*
 * Startup task that runs LibraryInit's ad SDK setup under tag InitAdManagerConfig, with no
 * priority set.
 */
package cn.belvivo.common.init.task;

import cn.belvivo.common.utils.LibraryInit;

/**
 * 广告SDK初始化启动器
 */
public class AdManagerInitTask extends InitTask {
    public AdManagerInitTask() {
        super("InitAdManagerConfig");
    }

    @Override
    public void doInit() {
        LibraryInit.initAdSdk();
    }
}
