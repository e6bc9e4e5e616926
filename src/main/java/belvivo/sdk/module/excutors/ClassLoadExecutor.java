/*
 * Builds a thread pool sized from the CPU count; each call to getExecutor creates a new,
 * independent pool.
 */
package belvivo.sdk.module.excutors;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @note 获取反射线程池
 */

public class ClassLoadExecutor {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * Core and maximum size are equal, e.g. 8 processors give 9 threads, so the pool never grows
     * past its core size.
     */
    private static final int INIT_THREAD_COUNT = CPU_COUNT + 1;

    private static final int MAX_THREAD_COUNT = INIT_THREAD_COUNT;

    private static final long SURPLUS_THREAD_LIFE = 30L;

    public static ThreadPoolExecutor getExecutor() {
        // Once all threads are busy and 64 tasks are queued, further submissions are rejected by
        // the default policy, which throws RejectedExecutionException.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(INIT_THREAD_COUNT,
                MAX_THREAD_COUNT, SURPLUS_THREAD_LIFE, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(64));
        // Lets even core threads exit after 30 idle seconds, so an unused pool ends up holding no
        // threads.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

}
