package belvivo.sdk.faceui.util;

import belvivo.sdk.faceui.listener.AuthResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the pages that wait for the end of a face authentication and tells them its result.
 */
public class FaceAuthManager {

    private static final FaceAuthManager INSTANCE = new FaceAuthManager();

    private final List<AuthResultListener> listeners = new ArrayList<>();

    public static FaceAuthManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(AuthResultListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(AuthResultListener listener) {
        listeners.remove(listener);
    }

    /**
     * Called by the authentication flow when it ends; every registered page gets the result.
     */
    public void notifyAuthResult(boolean authSuccessful) {
        List<AuthResultListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (AuthResultListener listener : copy) {
            listener.onAuthResult(authSuccessful);
        }
    }
}
