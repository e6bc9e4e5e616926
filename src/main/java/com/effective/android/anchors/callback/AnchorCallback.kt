/*
 * Declares four callback methods, each receiving the AnchorTask whose start, finish, block or
 * ready event is reported.
 */
package com.effective.android.anchors.callback

import com.effective.android.anchors.task.AnchorTask

interface AnchorCallback {
    fun onTaskStart(task: AnchorTask)
    fun onTaskFinish(task: AnchorTask)
    fun onTaskBlocked(task: AnchorTask)
    fun onTaskReady(task: AnchorTask)
}
