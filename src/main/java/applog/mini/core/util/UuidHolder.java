/*
 * Provides one random UUID string per process, created on first access and reused afterwards.
 */
package applog.mini.core.util;

import java.util.UUID;

public class UuidHolder {

    public static LazyValue<String> uuid = new LazyValue<String>() {
        @Override
        public String create(Object... args) {
            return UUID.randomUUID().toString();
        }
    };
}
