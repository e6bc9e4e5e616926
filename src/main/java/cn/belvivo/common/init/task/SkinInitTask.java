/*
 * Startup task, flagged true, that sets up skins through LibraryInit and only then posts
 * SkinInitCompleteEvent on the default EventBus.
 */
package cn.belvivo.common.init.task;

import org.greenrobot.eventbus.EventBus;

import cn.belvivo.common.event2.SkinInitCompleteEvent;
import cn.belvivo.common.utils.LibraryInit;

/**
 * 皮肤初始化启动器
 */
public class SkinInitTask extends InitTask {
    public SkinInitTask() {
        super("InitSkinTask", true);
    }

    @Override
    public void doInit() {
        LibraryInit.initSkin();
        EventBus.getDefault().post(new SkinInitCompleteEvent());
    }
}
