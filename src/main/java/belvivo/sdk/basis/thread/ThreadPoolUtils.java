/*
 * Runs named background tasks on a shared pool and records the names of submitted, unfinished
 * tasks in mTaskNames for logging. execute registers the name under lock and submits a
 * UXRunnableWrapper, which logs start and end and unregisters the name when the task finishes. The
 * main pool never queues; once all its threads are busy, the rejection handler passes tasks to a
 * lazily built backup pool with an unbounded queue. Both pools use one thread factory, so thread
 * numbers count up across them.
 */
package belvivo.sdk.basis.thread;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import belvivo.sdk.log.Logger3;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池工具类
 * <ul>
 * <li>1.任务带名字（便于追踪问题）
 * <li>2.重名的任务会在名字后追加 #序号
 * <li>3.线程池满时交给备用线程池执行
 * </ul>
 *
 */
public class ThreadPoolUtils {
    private static final int BACKUP_POOL_SIZE = 5;
    private static final int CORE_POOL_SIZE = 2;
    private static final int KEEP_ALIVE_SECONDS = 3;
    private static final int MAXIMUM_POOL_SIZE = 20;
    /**
     * Subclasses supply run(); the name is not final because execute may append a suffix when it
     * clashes with a registered task.
     */
    public static abstract class UXRunnable implements Runnable {
        private String name;

        public UXRunnable(String name) {
            this.name = name;
        }
    }

    private static final class UXRunnableWrapper implements Runnable {
        private UXRunnable runnable;

        public UXRunnableWrapper(UXRunnable runnable) {
            this.runnable = runnable;
        }

        /**
         * Names are removed from mTaskNames even if the task throws; the end line is logged only
         * when run returns normally.
         */
        @Override
        public void run() {
            Logger3.i(TAG, "runnable : " + runnable.name + " run start");
            try {
                runnable.run();
            } finally {
                synchronized (lock) {
                    mTaskNames.remove(runnable.name);
                }
            }
            Logger3.i(TAG, "runnable : " + runnable.name + " run end");
        }
    }
    private static ThreadPoolExecutor sBackupExecutor;
    private static final String TAG = "ThreadPoolUtils";
    private static final Executor THREAD_POOL_EXECUTOR;

    /**
     * Used to name the worker threads; important in trouble shooting!
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        // Starts at 1, so threads are named ThreadPoolUtils #1, #2 and so on, one number per
        // thread made by either pool.
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        @SuppressLint("NewThread")
        public Thread newThread(Runnable r) {
            return new Thread(r, "ThreadPoolUtils #" + mCount.getAndIncrement());
        }
    };

    private static final RejectedExecutionHandler sRunOnSerialPolicy =
            new RejectedExecutionHandler() {
                @Override
                public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
                    Logger3.q(TAG, "Exceeded ThreadPoolExecutor pool size and running tasks is " + mTaskNames.toString());
                    // Locks on the single handler object, so two tasks rejected at once still
                    // create just one backup pool.
                    synchronized (this) {
                        if (sBackupExecutor == null) {
                            sBackupExecutor =
                                    new ThreadPoolExecutor(BACKUP_POOL_SIZE, BACKUP_POOL_SIZE,
                                            KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                                            new LinkedBlockingQueue<Runnable>(),
                                            sThreadFactory);
                            // Lets even the five core threads exit after 3 idle seconds, so the
                            // backup pool holds no threads once a burst has passed.
                            sBackupExecutor.allowCoreThreadTimeOut(true);
                        }
                    }
                    sBackupExecutor.execute(r);
                }
            };

    private static List<String> mTaskNames = new ArrayList<>();
    /**
     * Bumped inside lock on each name clash and shared by all names: if "upload" is registered, a
     * second "upload" becomes "upload#0", and the next clash of any name gets #1.
     */
    private static volatile  int index = 0;
    private static Object lock = new Object();

    static {
        // A SynchronousQueue hands each task straight to an idle or new thread, up to 20; the 21st
        // concurrent task is rejected into the backup pool. Threads above the 2 core ones end
        // after 3 idle seconds.
        ThreadPoolExecutor threadPoolExecutor
                = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_SECONDS
                , TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
                sThreadFactory);
        threadPoolExecutor.setRejectedExecutionHandler(sRunOnSerialPolicy);
        THREAD_POOL_EXECUTOR = threadPoolExecutor;
    }

    /**
     * 提交一个带名字的任务，名字为空时不执行
     */
    public static void execute(UXRunnable runnable) {
        // Checking, renaming, registering and submitting happen under one lock, so two callers
        // with the same name cannot both keep it.
        synchronized (lock) {
            if (runnable != null && !TextUtils.isEmpty(runnable.name)) {
                if (mTaskNames.contains(runnable.name)) {//重名的要特殊处理下，免得误会干扰
                    runnable.name = runnable.name + "#" + index++;
                    mTaskNames.add(runnable.name);
                    THREAD_POOL_EXECUTOR.execute(new UXRunnableWrapper(runnable));
                } else {
                    mTaskNames.add(runnable.name);
                    THREAD_POOL_EXECUTOR.execute(new UXRunnableWrapper(runnable));
                }
            } else {
                // A null runnable or empty name is only logged; no task is run.
                Logger3.q(TAG, "runnable or runnable name must not null");
            }
        }
    }
}
