/*
 * Base for every startup task here: run times the subclass's doInit and logs the task id, cost in
 * milliseconds and thread id.
 */
package cn.belvivo.common.init.task;

import android.os.SystemClock;

import belvivo.sdk.log.Logger3;

import com.effective.android.anchors.task.AnchorTask;

/**
 * 初始化启动器
 */
public abstract class InitTask extends AnchorTask {

    public InitTask(String tag){
        super(tag);
    }

    public InitTask(String tag, boolean waitOnMainThread){
        super(tag, waitOnMainThread);
    }


    // 执行初始化并记录耗时
    @Override
    protected void run(String anchor){
        long startTime = SystemClock.elapsedRealtime();
        // If doInit throws, the exception leaves run and no cost is logged.
        doInit();
        Logger3.i("InitTask", getId() + " init cost time : " + (SystemClock.elapsedRealtime() - startTime) +
                " thread : " + Thread.currentThread().getId());
    }

    public abstract void doInit();
}
