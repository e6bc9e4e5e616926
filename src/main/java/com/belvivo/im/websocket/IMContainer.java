/*
 * Static helpers that either send local broadcasts or hand listener registration to
 * ServiceContainer. The finish and cancel methods each build an intent with a fixed action, attach
 * a Bundle, and send it through LocalBroadcastManager. Only receivers registered for that action
 * with the local manager see it. The observer and listener methods ignore null and otherwise pass
 * the call to ServiceContainer.get().
 */
package com.belvivo.im.websocket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belvivo.im.imui.window.WinDowUtils;
import com.belvivo.im.websocket.push.ImPushMessageObserver;
import com.belvivo.im.websocket.push.ImWebSocketStatusChangedListener;

@Deprecated
public final class IMContainer {

    private static final String TAG = "IMContainer";

    @Deprecated
    public static void finishConversationNoReason(Context context) {
        // The Bundle is empty, so the action string alone tells receivers what to do.
        Intent intent=new Intent("com.belvivo.im.FINISH_CONVERSATION");
        Bundle bundle=new Bundle();
        intent.putExtras(bundle);
        // A local broadcast stays inside the app process; receivers registered with the
        // system-wide broadcast mechanism do not get it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Deprecated
    public static void finishSelfByNewIntent(Context context) {
        Intent intent=new Intent("com.belvivo.im.FINISH_BY_SELF");
        Bundle bundle=new Bundle();
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Deprecated
    public static void cancelOrder(Context context, String order_id) {
        Intent intent=new Intent("com.belvivo.im.CANCEL");
        Bundle bundle=new Bundle();
        // Receivers read the id under the key order_id. A null id is stored as it is and is not
        // rejected.
        bundle.putString("order_id",order_id);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Deprecated
    public static void setSpeakOut(boolean b){
        // Only passes the flag on to WinDowUtils; nothing is stored here.
        WinDowUtils.setIsSpeakOut(b);
    }
    /**
     * Unlike the other members, this method is not marked deprecated. A null listener is silently
     * skipped.
     */
    public static void registerPushMessageObserver(ImPushMessageObserver listener) {
        if (listener != null) {
            ServiceContainer.get().registerPushMessageObserver(listener);
        }
    }

    /**
     * Passing a listener that was never registered still reaches ServiceContainer; only null is
     * filtered out here.
     */
    @Deprecated
    public static void removePushMessageObserver(ImPushMessageObserver listener) {
        if (listener != null) {
            ServiceContainer.get().removePushMessageObserver(listener);
        }
    }

    @Deprecated
    public static void registerWebSocketStatusChangedListener(ImWebSocketStatusChangedListener listener) {
        if (listener != null) {
            ServiceContainer.get().registerWebSocketStatusChangedListener(listener);
        }
    }

    @Deprecated
    public static void removeWebSocketStatusChangedListener(ImWebSocketStatusChangedListener listener) {
        if (listener != null) {
            ServiceContainer.get().removeWebSocketStatusChangedListener(listener);
        }
    }

    @Deprecated
    public static void finishServiceSelfByNewIntent(Context context) {
        Intent intent=new Intent("com.belvivo.im.FINISH_CS_NEW");
        Bundle bundle=new Bundle();
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
