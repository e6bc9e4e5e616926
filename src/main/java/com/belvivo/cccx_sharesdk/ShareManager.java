package com.belvivo.cccx_sharesdk;

import androidx.annotation.Nullable;

/**
 * Global share events: every share reports its start, hand-over (complete) and result here, and
 * the app's callback (tracking) hears them all.
 */
public class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();

    private ShareCallback callback;

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    public void notifyStart() {
        if (callback != null) {
            callback.onStart();
        }
    }

    /**
     * The share was handed to the target app.
     */
    public void notifyComplete() {
        if (callback != null) {
            callback.onComplete();
        }
    }

    public void notifySuccess(FlavourName name) {
        if (callback != null) {
            callback.onSuccess(name);
        }
    }

    public void notifyFailed(FlavourName name, int event, String msg) {
        if (callback != null) {
            callback.onFailed(name, event, msg);
        }
    }

    public void notifyCancel(@Nullable FlavourName name) {
        if (callback != null) {
            callback.onCancel(name);
        }
    }

    public interface ShareCallback {
        void onStart();

        void onComplete();

        void onCancel(@Nullable FlavourName name);

        void onFailed(FlavourName name, int event, String msg);

        void onSuccess(FlavourName name);
    }
}
