/*
 * Single-method callback that delivers one string result to its caller.
 */
package app.melrevan.bridge;

public interface StringCallback {
    void onResult(String message);
}
