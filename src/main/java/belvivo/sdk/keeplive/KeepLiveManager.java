/*
 * Keeps a static list of keep-alive tasks with unique ids and drives the foreground keep-alive
 * service through KeepAliveServiceController. Adding a BasicKeepLiveTask while the service is not
 * running calls its onStart and starts the service with that task's notification title, text and
 * icon. Removing the last task stops the service. The class also stores the notification's tap
 * target and the location callback, which UxKeepAliveLocationService reads each time it builds a
 * notification or gets a location result, so these setters should be called before a task is
 * added.
 */
package belvivo.sdk.keeplive;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import belvivo.sdk.keeplive.callback.LocationCallback;
import belvivo.sdk.keeplive.services.KeepAliveServiceController;
import belvivo.sdk.keeplive.task.BasicKeepLiveTask;
import belvivo.sdk.keeplive.task.KeepLiveTask;
import belvivo.sdk.log.Logger2;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 保活管理类
 * 1、管理保活的任务
 * 2、负责停止保活服务
 * 3、负责启动保活服务
 * 4、为保活服务提供支持性的信息，如跳转的activity,跳转的Intent对象，定位回调的对象。
 *
 */
public class KeepLiveManager {
    /**
     * Registered tasks in insertion order, at most one per task id, because containsTask rejects
     * any repeated id.
     */
    private static ArrayList<KeepLiveTask> tasks = new ArrayList<>();

    /**
     * Created on the first removeTaskDelayed call and bound to the main looper, so delayed
     * removals run on the main thread.
     */
    private static Handler mainHandler;

    /**
     * 点击通知跳转的activity
     */
    public static Class contentActivity;

    /**
     * Used together with contentCategory and contentUri only when contentActivity is null, to
     * build an implicit intent that opens when the notification is tapped.
     */
    public static String contentAction;

    public static Uri contentUri;

    public static String contentCategory;

    /**
     * 定位结果回调
     */
    public static LocationCallback locationCallback;

    /**
     * 添加一个保活任务。
     * @param task 任务对象
     */
    public static void addTask(KeepLiveTask task) {
        if (task == null) {
            return;
        }
        if (TextUtils.isEmpty(task.getTaskId())) {
            Logger2.c("UXKeepLiveTaskManager", "前台服务任务id 不能为空");
            return;
        }

        // A task whose id is already registered is dropped, so the first task with that id keeps
        // its title, text and callbacks.
        if (containsTask(task)) {
            return;
        }
        // The task is stored before the running check, so a task added while the service runs is
        // still counted by later removals, but its onStart is not called.
        tasks.add(task);

        //已经启动，忽略
        if (KeepAliveServiceController.isRunning()) {
            return;
        }

        // Only a BasicKeepLiveTask carries notification text, so any other task type is stored but
        // never starts the service.
        if (task instanceof BasicKeepLiveTask) {
            //执行开始逻辑
            task.onStart();
            startLocationService((BasicKeepLiveTask) task);
        }

    }

    /**
     * 判断任务是否存在
     * @param keepLiveTask
     * @return
     */
    private static boolean containsTask(KeepLiveTask keepLiveTask) {
        String taskId = keepLiveTask.getTaskId();
        for (KeepLiveTask task : tasks) {
            // taskId is not null here, because addTask has already rejected empty ids before
            // calling this.
            if (taskId.equals(task.getTaskId())) {
                return true;
            }
        }

        return false;
    }

    private static boolean hasNoTasks() {
        return tasks == null || tasks.size() == 0;
    }

    /**
     * 移除一个保活任务
     * @param taskId 任务id。
     */
    public static void removeTask(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        if (hasNoTasks()) {
            return;
        }
        Iterator<KeepLiveTask> iterator = tasks.iterator();
        while (iterator.hasNext()) {
            KeepLiveTask task = iterator.next();
            if (taskId.equals(task.getTaskId())) {
                task.onDestroy();
                // The iterator's own remove avoids a ConcurrentModificationException, and break
                // stops at the first match, which is the only one since ids are unique.
                iterator.remove();
                break;
            }
        }

        // Removing the last task stops the service; if no id matched, the list is unchanged and
        // the service keeps running.
        if (hasNoTasks()) {
            destroyAllTasks();
        }
    }

    /**
     * Each call cancels the pending callback for the same id, so that id is removed once after
     * the 15 ms delay.
     */
    public static void removeTaskDelayed(final String taskId) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        // Handler matches tokens by reference, so interning makes equal id strings the same token.
        // A null id is mapped to an interned empty string, because passing null to
        // removeCallbacksAndMessages would remove every pending callback and message.
        final String token = taskId == null ? "" : taskId.intern();
        mainHandler.removeCallbacksAndMessages(token);
        mainHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                removeTask(taskId);
            }
        }, token, SystemClock.uptimeMillis() + 15);
    }

    /**
     * 设置定位结果回调
     * @param callback
     */
    public static void setLocationCallback(LocationCallback callback) {
        KeepLiveManager.locationCallback = callback;
    }

    public static void setContentActivity(Class activity) {
        KeepLiveManager.contentActivity = activity;
    }

    public static void setContentIntent(String action, String category, Uri uri) {
        contentAction = action;
        contentCategory = category;
        contentUri = uri;
    }

    private static void startLocationService(BasicKeepLiveTask startKeepLiveTask) {
        KeepAliveServiceController.startKeepAlive(startKeepLiveTask.getTitle(), startKeepLiveTask.getText(), startKeepLiveTask.getIconRes());
    }


    //保活任务全部销毁
    private static void destroyAllTasks() {
        // When called from removeTask the list is already empty, so only the service stop runs.
        if (!hasNoTasks()) {
            for (KeepLiveTask task : tasks) {
                task.onDestroy();
            }
        }
        // stopKeepAlive returns at once if the service is not marked as running.
        KeepAliveServiceController.stopKeepAlive();
    }
}
