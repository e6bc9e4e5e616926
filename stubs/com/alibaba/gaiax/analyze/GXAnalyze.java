// Stand-in for GaiaX's expression analyser (com.alibaba.gaiax, closed and not served). Values pass
// between expressions and extension functions as handles (long); this keeps them in a table.
package com.alibaba.gaiax.analyze;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class GXAnalyze {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private static final AtomicLong nextHandle = new AtomicLong(1);
        private static final Map<Long, GXValue> values = new ConcurrentHashMap<>();

        private Companion() {
        }

        private static long put(Object value) {
            long handle = nextHandle.getAndIncrement();
            values.put(handle, new GXValue(value));
            return handle;
        }

        public static long createValueLong(long value) {
            return put(value);
        }

        public static long createValueBool(boolean value) {
            return put(value);
        }

        public static long createValueString(String value) {
            return put(value);
        }

        /**
         * The value behind a handle; an unknown handle holds null.
         */
        public static GXValue wrapAsGXValue(long handle) {
            GXValue value = values.get(handle);
            return value == null ? new GXValue(null) : value;
        }

        /**
         * Frees a handle once its value has been read.
         */
        public static void releaseValue(long handle) {
            values.remove(handle);
        }
    }

    public static class GXValue {
        private final Object value;

        public GXValue(Object value) {
            this.value = value;
        }

        public Object getValue() {
            return value;
        }
    }
}
