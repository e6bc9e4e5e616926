/*
 * Wraps one value of any type in a Serializable holder that also reports a fixed version number.
 */
package cn.belvivo.cache.core;

import java.io.Serializable;

public class UXCacheValue<T> implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final double VERSION = 1.0;

    private T value;

    public UXCacheValue(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public double getVersion() {
        return VERSION;
    }
}
