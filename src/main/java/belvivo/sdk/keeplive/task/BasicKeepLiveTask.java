/*
 * Stores a task id with the notification title, text and icon resource. KeepLiveManager uses these
 * to start the keep-alive service when this task is added while the service is not running.
 * onStart and onDestroy do nothing here.
 */
package belvivo.sdk.keeplive.task;

import androidx.annotation.NonNull;

/**
 * 基本类型的前台服务保活任务。
 */
public class BasicKeepLiveTask implements KeepLiveTask {
    private String title;
    private String text;
    private int iconRes;
    private String taskId;


    /**
     *
     * @param titleRes  不能为空
     * @param textRes  不能为空
     * @param iconRes  notification 小图标的资源id
     */
    public BasicKeepLiveTask(@NonNull String titleRes, @NonNull String textRes, int iconRes, @NonNull String taskId) {
        this.title = titleRes;
        this.text = textRes;
        this.iconRes = iconRes;
        this.taskId = taskId;
    }

    /**
     * No start work; a subclass can override this, since the class is not final.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public String getTaskId() {
        return taskId;
    }

    public String getText() {
        return text;
    }

    /**
     * A drawable resource id, used for both the small and large notification icons.
     */
    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }
}
