// Stand-in for the startup task-graph library (effective-android "anchors"), which no registry
// serves: a project is a graph of named tasks, run so that each task runs after those it depends on.
package com.effective.android.anchors.task.project;

import com.effective.android.anchors.task.AnchorTask;
import com.effective.android.anchors.task.ITaskCreator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Project extends AnchorTask {

    /** Tasks in the order they were first named. */
    private final List<AnchorTask> tasks;

    Project(String name, List<AnchorTask> tasks) {
        super(name);
        this.tasks = tasks;
    }

    public List<AnchorTask> getTasks() {
        return tasks;
    }

    /**
     * Orders the tasks so that every task comes after the tasks it depends on; among ready tasks
     * the one named first goes first. A cycle throws.
     */
    public List<AnchorTask> sortedTasks() {
        List<AnchorTask> sorted = new ArrayList<>();
        List<AnchorTask> pending = new ArrayList<>(tasks);
        while (!pending.isEmpty()) {
            AnchorTask ready = null;
            for (AnchorTask task : pending) {
                if (sorted.containsAll(task.getDependTasks())) {
                    ready = task;
                    break;
                }
            }
            if (ready == null) {
                throw new IllegalStateException("anchors: dependency cycle among " + pending.size() + " tasks of " + getId());
            }
            pending.remove(ready);
            sorted.add(ready);
        }
        return sorted;
    }

    @Override
    protected void run(String name) {
        for (AnchorTask task : sortedTasks()) {
            task.start();
        }
    }

    /** Makes each name's task once and hands the same task back for later uses of the name. */
    public static class TaskFactory {
        private final ITaskCreator creator;
        private final Map<String, AnchorTask> cache = new HashMap<>();

        public TaskFactory(ITaskCreator creator) {
            this.creator = creator;
        }

        public synchronized AnchorTask getTask(String taskName) {
            AnchorTask task = cache.get(taskName);
            if (task == null) {
                task = creator.createTask(taskName);
                if (task == null) {
                    throw new IllegalArgumentException("anchors: no task created for name " + taskName);
                }
                cache.put(taskName, task);
            }
            return task;
        }
    }

    /** add names a task; dependOn makes the task named last wait for the given ones. */
    public static class Builder {
        private final String name;
        private final TaskFactory factory;
        private final Map<String, AnchorTask> tasks = new LinkedHashMap<>();
        private AnchorTask current;

        public Builder(String projectName, TaskFactory factory) {
            this.name = projectName;
            this.factory = factory;
        }

        private AnchorTask taskOf(String taskName) {
            AnchorTask task = factory.getTask(taskName);
            tasks.put(taskName, task);
            return task;
        }

        public Builder add(String taskName) {
            current = taskOf(taskName);
            return this;
        }

        public Builder dependOn(String taskName) {
            if (current == null) {
                throw new IllegalStateException("anchors: dependOn before add");
            }
            current.dependOn(taskOf(taskName));
            return this;
        }

        public Builder dependOn(String... taskNames) {
            for (String taskName : taskNames) {
                dependOn(taskName);
            }
            return this;
        }

        public Project build() {
            return new Project(name, new ArrayList<>(tasks.values()));
        }
    }
}
