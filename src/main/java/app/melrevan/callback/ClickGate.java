package app.melrevan.callback;

public final class ClickGate {

    // Whether clicks are currently accepted; reset after the throttle delay
    public static boolean enabled = true;

    public static final GateLock gateLock = new GateLock();

    public static final class GateLock {
    }
}
