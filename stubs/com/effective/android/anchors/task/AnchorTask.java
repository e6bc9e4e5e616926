// Stand-in for the startup task-graph library (effective-android "anchors"), which no registry
// serves: a task is a named unit of start-up work with the tasks it waits for.
package com.effective.android.anchors.task;

import java.util.ArrayList;
import java.util.List;

public abstract class AnchorTask {

    private String id;
    private final boolean isAsyncTask;
    private int priority;
    private int order;
    private final List<AnchorTask> dependTasks = new ArrayList<>();

    public AnchorTask(String id) {
        this(id, false);
    }

    /**
     * @param isAsyncTask true marks work that the library may run off the main thread; this
     *                    stand-in runs every task in dependency order on the starting thread.
     */
    public AnchorTask(String id, boolean isAsyncTask) {
        this.id = id;
        this.isAsyncTask = isAsyncTask;
    }

    /** The work of the task, which subclasses supply; name is the task's id. A bare task does nothing. */
    protected void run(String name) {
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.id = name;
    }

    public boolean isAsyncTask() {
        return isAsyncTask;
    }

    public int getPriority() {
        return priority;
    }

    /** The library runs a higher priority first among ready tasks; this stand-in keeps naming order. */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getOrder() {
        return order;
    }

    public List<AnchorTask> getDependTasks() {
        return dependTasks;
    }

    /** Makes this task wait for task. */
    public void dependOn(AnchorTask task) {
        if (task != null && task != this && !dependTasks.contains(task)) {
            dependTasks.add(task);
        }
    }

    /** Runs the task's work under its id. */
    public void start() {
        run(id);
    }
}
