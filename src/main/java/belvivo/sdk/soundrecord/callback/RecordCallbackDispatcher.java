package belvivo.sdk.soundrecord.callback;

import android.os.Handler;
import android.os.Looper;

import belvivo.sdk.soundrecord.RecordCallback;
import belvivo.sdk.soundrecord.RecordInfo;

import java.util.Map;

/**
 * Tells the caller of the current start request how the recording went, on the main thread.
 */
public class RecordCallbackDispatcher {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Callback of the start request that was accepted last. */
    public static RecordCallback listener;

    /** The recording started; data holds the group and file it writes to. */
    public static void dispatchStart(final RecordInfo recordInfo, final Map<String, String> data) {
        final RecordCallback callback = listener;
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(recordInfo, data);
            }
        });
    }

    /** The recording was stopped on request. */
    public static void dispatchCancel(final RecordInfo recordInfo) {
        final RecordCallback callback = listener;
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onCancel(recordInfo);
            }
        });
    }

    /** The recording could not start or broke off, for reason. */
    public static void dispatchStop(RecordInfo recordInfo, String reason) {
        notifyStop(recordInfo, reason, listener);
    }

    public static void notifyStop(final RecordInfo recordInfo, final String reason, final RecordCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(recordInfo, reason);
            }
        });
    }
}
