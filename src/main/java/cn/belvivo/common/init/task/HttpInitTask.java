/*
 * Startup task, flagged true, that sets up the HTTP client through LibraryInit using the shared
 * context cast to Application.
 */
package cn.belvivo.common.init.task;

import android.app.Application;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.belvivo.common.utils.LibraryInit;

/**
 * Http初始化启动器
 */
public class HttpInitTask extends InitTask {
    public HttpInitTask() {
        super("InitHttpTask", true);
    }

    @Override
    public void doInit() {
        LibraryInit.initHttpClient((Application) CommonUtil.getContext());
    }
}
