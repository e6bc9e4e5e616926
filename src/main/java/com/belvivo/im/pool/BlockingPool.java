/*
 * Pool contract that adds blocking retrieval, optionally bounded by a timeout.
 */
package com.belvivo.im.pool;

import java.util.concurrent.TimeUnit;

public interface BlockingPool<T> extends Pool<T> {
    T get();

    T get(long timeout, TimeUnit unit) throws InterruptedException;
}
