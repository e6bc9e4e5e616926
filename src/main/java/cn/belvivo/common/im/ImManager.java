package cn.belvivo.common.im;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The app's entry to the IM SDK (com.belvivo.im).
 */
public class ImManager {

    /**
     * The action the IM conversation screen closes on (see IMContainer.finishConversationNoReason).
     */
    private static final String ACTION_FINISH_CONVERSATION = "com.belvivo.im.FINISH_CONVERSATION";

    private static Context appContext;

    /**
     * Keeps the application context the IM calls work with.
     */
    public static void setupIm(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * On logout: closes an open conversation screen and forgets the context, so no IM call runs
     * for the old user.
     */
    public static void releaseIm() {
        if (appContext == null) {
            return;
        }
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent(ACTION_FINISH_CONVERSATION));
        appContext = null;
    }

    /**
     * After delayMillis, asks an open conversation screen to close.
     */
    public static void closeChat(long delayMillis) {
        if (appContext == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent(ACTION_FINISH_CONVERSATION));
            }
        }, delayMillis);
    }
}
