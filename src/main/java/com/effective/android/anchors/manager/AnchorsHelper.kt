/*
 * Holds two static helpers: a guard that throws a RuntimeException unless called on the main
 * looper's thread, and a comparator that sorts tasks by descending priority and then by ascending
 * order.
 */
package com.effective.android.anchors.manager

import android.os.Looper
import com.effective.android.anchors.task.AnchorTask

object AnchorsHelper {

    @JvmStatic
    fun assertMainThread() {
        if (Thread.currentThread() !=  Looper.getMainLooper().thread) {
            throw RuntimeException("AnchorsManager#start should be invoke on MainThread!")
        }
    }

    @JvmStatic
    fun compareTasks(task: AnchorTask, o: AnchorTask): Int {
        // Higher priority sorts first: priority 5 comes before 3. On equal priority, order 1 comes
        // before 2, and equal order returns 0.
        if (task.priority < o.priority) {
            return 1;
        } else if (task.priority > o.priority) {
            return -1;
        } else if (task.order < o.order) {
            return -1;
        } else {
            return if (task.order > o.order) 1 else 0;
        }
    }
}
