/*
 * Base class for lazily built values: subclasses implement create, and every caller shares the
 * first non-null result that get produced.
 */
package applog.mini.core.util;

/**
 * Lazily creates a value once, using double-checked locking.
 */
public abstract class LazyValue<T> {
    public volatile T value = null;

    /**
     * Arguments reach create only on the call that builds the value and are ignored afterwards; a
     * null result makes the next call run create again.
     */
    public final T get(Object... args) {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    value = create(args);
                }
            }
        }
        return value;
    }

    public abstract T create(Object... args);
}
