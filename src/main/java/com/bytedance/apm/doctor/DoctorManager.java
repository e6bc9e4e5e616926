/*
 * Sends data events to listeners on a background task. dispatchDataEvent copies the listener list,
 * then submits a light-weight async task. That task writes the current time under the event name
 * into the "DATA_DOCTOR" object of the data, reads its "DATA_ID", and calls each copied listener's
 * onDataEvent. One shared instance is reached through getInstance.
 */
package com.bytedance.apm.doctor;

import apm.base.common.core.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

import lib.thread.async.task.core.AsyncTask;
import lib.thread.async.task.core.TaskManager;
import lib.thread.async.task.core.TaskType;
import lib.thread.async.task.core.executor.TaskExecutor;

import org.json.JSONObject;

public class DoctorManager {
    /**
     * Public and unsynchronized; dispatch copies it, so each task sees only the listeners present
     * when it was dispatched.
     */
    public List<ApmListener> listeners = new ArrayList<>();

    public static DoctorManager getInstance() {
        return Holder.instance;
    }

    public void dispatchDataEvent(final String eventName, final JSONObject data) {
        // With no listeners, the data is left untouched and no task is submitted.
        if (ListUtils.isEmpty(listeners)) return;
        final List<ApmListener> listenersCopy = new ArrayList<>(listeners);
        TaskManager taskManager = TaskManager.InstanceHolder.INSTANCE;
        AsyncTask task = new AsyncTask() {
            @Override
            public String getName() {
                return "doctor";
            }

            @Override
            public TaskType getTaskType() {
                return TaskType.LIGHT_WEIGHT;
            }

            @Override
            public void run() {
                // An exception from one listener is caught for that listener alone, so later
                // listeners still get this event.
                try {
                    // If "DATA_DOCTOR" is missing or not an object, this throws, the outer catch
                    // prints it, and no listener is called.
                    JSONObject monitorDataJson = data.getJSONObject("DATA_DOCTOR");
                    // Changes the caller's data object in place, so listeners receive the
                    // timestamp inside data.
                    monitorDataJson.put(eventName, System.currentTimeMillis());
                    // optInt gives 0 when "DATA_ID" is absent or not numeric.
                    int id = monitorDataJson.optInt("DATA_ID");
                    for (ApmListener listener : listenersCopy) {
                        try {
                            listener.onDataEvent(id, eventName, data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // TaskManager picks the executor from this task, so the run happens through that executor
        // rather than inline here.
        try {
            ((TaskExecutor) taskManager.selectExecutor(task)).execute(task);
        } catch (Throwable e) {
            // submission failures are ignored
        }
    }

    public interface ApmListener {
        void onDataEvent(int dataId, String dataType, JSONObject dataDoctorData);

        void onEvent(String event, String msg);
    }

    /**
     * JVM class initialization creates instance once, the first time Holder is used.
     */
    public static class Holder {
        public static final DoctorManager instance = new DoctorManager();
    }
}
