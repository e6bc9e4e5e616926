/*
 * Runs named background tasks on a shared thread pool and keeps a list of the names of tasks that
 * are submitted but not yet finished. execute rejects tasks without a name and makes a name unique
 * by appending "#" and a counter when it is already listed. It records the name and hands a
 * wrapper to the main pool, and the wrapper removes the name when the task ends. The main pool
 * keeps 2 core threads, grows to 20 and has no queue, so any overflow goes to the rejection
 * handler. That handler runs it on a lazily built backup pool of 5 threads. The name list and
 * counter are guarded by lock.
 */
package belvivo.sdk.basis.utils.thread;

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

public class UXThreadPoolUtils {

    private static final String TAG = "ThreadPoolUtils";


    private static final int CORE_POOL_SIZE = 2;
    private static final int MAXIMUM_POOL_SIZE = 20;
    private static final int KEEP_ALIVE_SECONDS = 3;

    /**
     * Shared by both pools, so thread numbers ("ThreadPoolUtils #1", "#2", ...) continue across
     * them.
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {

        private final AtomicInteger mCount = new AtomicInteger(1);

        @SuppressLint("NewThread")
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, TAG + " #" + mCount.getAndIncrement());
        }
    };

    private static final int BACKUP_POOL_SIZE = 5;
    private static ThreadPoolExecutor sBackupExecutor;
    /**
     * Runs on the submitting thread inside execute, so it already holds lock while it reads
     * mTaskNames. It is reached when all 20 main threads are busy, because a SynchronousQueue
     * cannot hold a waiting task.
     */
    private static final RejectedExecutionHandler sRunOnSerialPolicy = new RejectedExecutionHandler() {

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
            Logger3.warn(TAG, "Exceeded ThreadPoolExecutor pool size and running tasks is " + mTaskNames.toString());
            // Synchronized so that two concurrent rejections build only one backup pool; its
            // LinkedBlockingQueue has no bound, so extra tasks wait there instead of being
            // rejected again.
            synchronized (this) {
                if (sBackupExecutor == null) {
                    sBackupExecutor = new ThreadPoolExecutor(BACKUP_POOL_SIZE, BACKUP_POOL_SIZE,
                            KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(), sThreadFactory);
                    //允许核心线程超过存活时间时进行关闭
                    sBackupExecutor.allowCoreThreadTimeOut(true);
                }
            }
            sBackupExecutor.execute(r);
        }
    };

    /**
     * An {@link Executor} that can be used to execute tasks in parallel.
     */
    private static final Executor THREAD_POOL_EXECUTOR
            = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_SECONDS,
            TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), sThreadFactory);

    static {
        //该策略只是为了保证Runnable被执行
        ((ThreadPoolExecutor) THREAD_POOL_EXECUTOR).setRejectedExecutionHandler(sRunOnSerialPolicy);
    }

    /**
     * Only changed while holding lock.
     */
    private static List<String> mTaskNames = new ArrayList<>();

    /**
     * Never reset. Example: while "sync" is still running, a second "sync" becomes "sync#0" and a
     * third becomes "sync#1".
     */
    private volatile static int index = 0;
    private static final Object lock = new Object();

    /**
     * 所有子类需要设置唯一name，否则会尝试添加#num
     *
     */
    public static void execute(UXRunnable runnable) {

        synchronized (lock) {
            // A bad task is only logged and is never run.
            if (runnable == null || TextUtils.isEmpty(runnable.name)) {
                Logger3.warn(TAG, "runnable or runnable name must not null");
                return;
            }
            //名字已存在时追加#序号
            if (mTaskNames.contains(runnable.name)) {
                // The new name is written back into the runnable, so the wrapper later removes
                // this exact entry from the list.
                runnable.name += "#" + index++;
                mTaskNames.add(runnable.name);
                THREAD_POOL_EXECUTOR.execute(new UXRunnableWrapper(runnable));
            } else {
                mTaskNames.add(runnable.name);
                THREAD_POOL_EXECUTOR.execute(new UXRunnableWrapper(runnable));
            }
        }

    }

    /**
     * Subclasses pass the task name; the outer class reads and may rename the private field.
     */
    public abstract static class UXRunnable implements Runnable {

        private String name;

        public UXRunnable(String name) {
            this.name = name;
        }

    }

    private static final class UXRunnableWrapper implements Runnable {

        private UXRunnable runnable;

        public UXRunnableWrapper(UXRunnable r) {
            runnable = r;
        }

        @Override
        public void run() {
            Logger3.i(TAG, "runnable : " + runnable.name + " run start");
            // The name is removed from mTaskNames even if run throws, so later submissions with the
            // same name are not always renamed.
            try {
                runnable.run();
            } finally {
                //当任务执行结束后，需要删除标签! 否则名字永远在list中不能更新
                synchronized (lock) {
                    mTaskNames.remove(runnable.name);
                }
            }
            Logger3.i(TAG, "runnable : " + runnable.name + " run end");
        }
    }


}
