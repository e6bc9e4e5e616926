package belvivo.sdk.keeplive.task;

/**
 * 前端保活任务抽象接口
 *
 */
public interface KeepLiveTask {

    /**
     * 任务开启
     */
    void onStart();

    /**
     * 任务销毁
     */
    void onDestroy();

    /**
     * 获取任务id
     * @return
     */
    String getTaskId();
}
