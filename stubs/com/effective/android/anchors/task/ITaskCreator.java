// Stand-in for the startup task-graph library (effective-android "anchors"), which no registry
// serves: makes the task for a name used in a project graph.
package com.effective.android.anchors.task;

public interface ITaskCreator {
    AnchorTask createTask(String taskName);
}
