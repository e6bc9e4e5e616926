// Stand-in for the startup task-graph library (effective-android "anchors"), which no registry
// serves: starts a project's tasks in dependency order. The library runs async tasks on a pool
// and blocks the main thread only until the anchor tasks are done; this stand-in runs every task
// on the starting thread, so all of them, anchors included, are done when start returns.
package com.effective.android.anchors;

import android.util.Log;

import com.effective.android.anchors.task.AnchorTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AnchorsManager {

    private static final String TAG = "AnchorsManager";
    private static final AnchorsManager INSTANCE = new AnchorsManager();

    private boolean debuggable;
    private final List<String> anchors = new ArrayList<>();

    public static AnchorsManager getInstance() {
        return INSTANCE;
    }

    public AnchorsManager debuggable(boolean debuggable) {
        this.debuggable = debuggable;
        return this;
    }

    public AnchorsManager addAnchors(String... taskIds) {
        if (taskIds != null) {
            anchors.addAll(Arrays.asList(taskIds));
        }
        return this;
    }

    public List<String> getAnchors() {
        return anchors;
    }

    public synchronized void start(AnchorTask task) {
        if (task == null) {
            throw new IllegalArgumentException("anchors: start with no task");
        }
        long begin = System.currentTimeMillis();
        task.start();
        if (debuggable) {
            Log.d(TAG, task.getId() + " done in " + (System.currentTimeMillis() - begin) + "ms, anchors " + anchors);
        }
        // Anchors name the tasks that must be done before start returns; each start has its own.
        anchors.clear();
    }
}
