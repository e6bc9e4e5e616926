/*
 * Subclasses AnchorTask with a null constructor argument; its setName and isReady both throw
 * NullPointerException.
 */
package com.effective.android.anchors.task

import com.effective.android.anchors.task.AnchorTask

class StubAnchor protected constructor(): AnchorTask(null) {

    override fun setName(name: String) {
        throw NullPointerException()
    }

    fun isReady(): Boolean {
        throw NullPointerException()
    }
}
