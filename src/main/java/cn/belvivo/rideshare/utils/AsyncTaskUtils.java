package cn.belvivo.rideshare.utils;

import android.os.AsyncTask;

/**
 * Runs an AsyncTask on the shared thread pool (not the one-at-a-time serial executor), so a task
 * never waits behind another page's.
 */
public class AsyncTaskUtils {

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void execute(AsyncTask task, Object... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
