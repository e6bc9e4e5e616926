/*
 * Startup task, flagged false and at priority -10, that runs five LibraryInit steps in sequence:
 * update, lifecycle callbacks, prepay, pay UI, face recognition.
 */
package cn.belvivo.common.init.task;

import android.app.Application;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.belvivo.common.utils.LibraryInit;

/**
 * 注册回调初始化启动器
 */
public class RegisterCallbackInitTask extends InitTask {
    public RegisterCallbackInitTask() {
        super("InitRegisterCallbackTask", false);
        this.setPriority(-10);
    }

    @Override
    public void doInit() {
        // A throw in any step stops the later ones in this method.
        LibraryInit.initUpdate();
        LibraryInit.registerLifecycleCallbacks((Application) CommonUtil.getContext());
        LibraryInit.initPrepay();
        LibraryInit.initPayUi();
        LibraryInit.initFaceRecognition();
    }
}
