/*
 * Shared runnable that reopens ClickGate. ThrottledClickListener posts it after each accepted
 * click to end the throttle window.
 */
package app.melrevan.callback;

public final class GateResetRunnable implements Runnable {

    public static final GateResetRunnable INSTANCE = new GateResetRunnable();

    @Override // java.lang.Runnable
    public final void run() {
        ClickGate.GateLock unused = ClickGate.gateLock;
        ClickGate.enabled = true;
    }
}
