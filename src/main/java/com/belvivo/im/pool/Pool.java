/*
 * Contract for borrowing and returning items, with a nested validator that checks, recycles or
 * invalidates items.
 */
package com.belvivo.im.pool;

public interface Pool<T> {
    T get();

    void release(T item);

    void shutdown();

    public interface Validator<T> {
        boolean isValid(T item);

        T recycle(T item);

        void invalidate(T item);
    }
}
