/*
 * Startup task that calls LibraryInit's Fragmentation setup with no arguments, through the
 * single-argument base constructor.
 */
package cn.belvivo.common.init.task;

import cn.belvivo.common.utils.LibraryInit;

/**
 * Fragmentation初始化启动器
 */
public class FragmentationInitTask extends InitTask {
    public FragmentationInitTask() {
        super("InitFragmentationTask");
    }

    @Override
    public void doInit() {
        LibraryInit.initFragmentation();
    }
}
