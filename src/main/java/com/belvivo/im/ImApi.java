package com.belvivo.im;

import android.app.Activity;

import belvivo.sdk.log.Logger3;

/**
 * Entry of the in-app chat (customer service and driver chat). The chat SDK is not part of this
 * build: unread counts come back as unavailable and opening a chat only logs the request.
 */
public final class ImApi {

    private static final String TAG = "ImApi";

    private ImApi() {
    }

    /**
     * The unread message count of the chat with a driver about an order.
     */
    public interface UnreadCountCallback {
        void onUnreadCount(boolean isSuccess, int count);
    }

    public static void queryUnreadCount(String driverNo, int bizType, String orderNo, UnreadCountCallback callback) {
        if (callback != null) {
            callback.onUnreadCount(false, 0);
        }
    }

    public static void openCustomerService(Activity activity, int channel, String text, boolean needLogin, int source) {
        Logger3.i(TAG, "chat unavailable, customer service channel " + channel);
    }

    public static void openCustomerServiceWithOrderCard(Activity activity, int channel, String text, boolean needLogin,
                                                        int source, boolean withOrderCard) {
        Logger3.i(TAG, "chat unavailable, customer service channel " + channel + " with order card");
    }
}
