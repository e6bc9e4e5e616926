/*
 * Contract for producing a new T instance on each createNew call.
 */
package com.belvivo.im.pool;

public interface ObjectFactory<T> {
    T createNew();
}
