/*
 * Reads Android system properties through reflection and caches the looked-up class. It falls back
 * to the caller's default whenever the class is unavailable or the call fails.
 */
package applog.mini.core.util;

import java.lang.reflect.Method;

public class SystemPropertyReader {
    public static volatile Object systemProperties = null;

    public static Object getSystemProperties() {
        // A failed lookup leaves the field null, so every later call retries Class.forName.
        if (systemProperties == null) {
            synchronized (SystemPropertyReader.class) {
                if (systemProperties == null) {
                    try {
                        systemProperties = Class.forName("android.os.SystemProperties");
                    } catch (Throwable e) {
                    }
                }
            }
        }
        return systemProperties;
    }

    public static String getProperty(String key, String defaultValue)throws IllegalArgumentException {
        try {
            Object obj = getSystemProperties();
            if (obj != null) {
                Method getMethod = ((Class<?>) obj).getMethod("get", new Class[]{String.class, String.class});
                // The class object is passed as the receiver, which reflection ignores for a
                // static method.
                String str = (String) getMethod.invoke(obj, new Object[]{key, defaultValue});
                return str;
            }
        } catch (Throwable e) {
            String message = "Get key: " + key + "value default:{} by reflection failed";
        }
        return defaultValue;
    }
}
