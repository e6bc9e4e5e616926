/*
 * Provides one process-wide TaskExecutor chosen when the class loads: on Android it runs each
 * Runnable by posting it to the main thread's Looper, elsewhere it hands it to a cached thread
 * pool.
 */
package com.quanotor.author.thread;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TaskExecutor {
    private static final TaskExecutor instance = createInstance();

    public static TaskExecutor getInstance() {
        return instance;
    }

    /**
     * Falls back to the pool-based executor when android.os.Build cannot be loaded or
     * Build.VERSION.SDK_INT reads 0, so the code also runs on a plain JVM.
     */
    private static TaskExecutor createInstance() {
        try {
            // Check if android.os.Build class is available
            Class.forName("android.os.Build");
            if (Build.VERSION.SDK_INT != 0) {
                return new MainThreadTaskExecutor();
            }
        } catch (ClassNotFoundException ignored) {
            // Ignored.
        }
        return new TaskExecutor();
    }

    public void execute(Runnable runnable) {
        getExecutor().execute(runnable);
    }

    public Executor getExecutor() {
        return Executors.newCachedThreadPool();
    }

    static class MainThreadTaskExecutor extends TaskExecutor {
        @Override
        public Executor getExecutor() {
            return new MainThreadExecutor();
        }

        static class MainThreadExecutor implements Executor {
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable runnable) {
                handler.post(runnable);
            }
        }
    }
}
