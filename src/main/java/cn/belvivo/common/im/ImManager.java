package cn.belvivo.common.im;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import belvivo.sdk.router.Router;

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
     * After login (or on the personal page): the IM calls work with this context from now on.
     */
    public static void initImSdk(Context context) {
        setupIm(context);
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

    /**
     * Opens the conversation with a user ("/im/conversation"). bizLine is the business line code;
     * a code that is not a number is sent as 0.
     */
    public static void openChat(String uid, String bizLine, String orderId, int orderStatus, int userSubtype, int source) {
        int bizNo = 0;
        try {
            bizNo = Integer.parseInt(bizLine);
        } catch (Exception ignored) {
        }
        Router.buildPostcard("/im/conversation")
                .withString("oppositeUid", uid)
                .withInt("bizNo", bizNo)
                .withString("orderNo", orderId)
                .withInt("orderStatus", orderStatus)
                .withInt("userSubtype", userSubtype)
                .withInt("source", source)
                .navigation();
    }

    /**
     * Opens the conversation when the hybrid IM switch is on: the same "/im/conversation" route as
     * openChat, marked "hybrid" and carrying the caller's side (userType) and extra JSON.
     */
    public static void openHybridChat(android.app.Activity activity, String uid, int userType, int bizLine, String orderId,
                                      int orderStatus, int userSubtype, int source, String extra) {
        Router.buildPostcard("/im/conversation")
                .withString("oppositeUid", uid)
                .withInt("userType", userType)
                .withInt("bizNo", bizLine)
                .withString("orderNo", orderId)
                .withInt("orderStatus", orderStatus)
                .withInt("userSubtype", userSubtype)
                .withInt("source", source)
                .withString("extra", extra)
                .withBoolean("hybrid", true)
                .navigation(activity);
    }

    /**
     * Opens the customer-service conversation ("/im/customer_service") for a business line and an
     * order; autoSendBizType sends the business line as the first message. A code that is not a
     * number is sent as 0.
     */
    public static void openChatWithFlag(String bizLine, String orderNo, boolean autoSendBizType, int source) {
        int bizNo = 0;
        try {
            bizNo = Integer.parseInt(bizLine);
        } catch (Exception ignored) {
        }
        Router.buildPostcard("/im/customer_service")
                .withInt("bizNo", bizNo)
                .withString("orderNo", orderNo)
                .withBoolean("autoSendBizType", autoSendBizType)
                .withInt("source", source)
                .navigation();
    }
}
