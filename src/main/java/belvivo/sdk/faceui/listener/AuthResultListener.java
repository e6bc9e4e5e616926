package belvivo.sdk.faceui.listener;

/**
 * Told when a face authentication flow ends.
 */
public interface AuthResultListener {
    void onAuthResult(boolean authSuccessful);
}
