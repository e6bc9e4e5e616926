/*
 * Holds a shared, mutable delay of five seconds, in milliseconds.
 */
package branonix.sdk.msgui;

public class DelayConfig {
    public static int delayMillis = 5_000;
}
