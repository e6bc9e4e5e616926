package cn.belvivo.common.init.task;

import cn.belvivo.common.utils.LibraryInit;

/**
 * 迁移初始化启动器
 */
public class MigrateInitTask extends InitTask {
    public MigrateInitTask() {
        super("InitMigrateTask");
        // Passes 10 to setPriority, but the body calls initMisc rather than anything named for migration.
        this.setPriority(10);
    }

    @Override
    public void doInit() {
        LibraryInit.initMisc();
    }
}
