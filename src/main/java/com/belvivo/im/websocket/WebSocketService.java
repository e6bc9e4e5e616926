/*
 * Keeps one OkHttp WebSocket to the server open and retries when it drops. connect2 closes any
 * earlier socket and opens a new one through SocketClient with a fresh listener. It also registers
 * a connectivity receiver and a foreground callback, and both of these call startReconnect. The
 * listener updates the shared status and the stored socket, sends the online packet when the
 * socket opens and hands each text frame to the callback. Failures and those app events post
 * reconnectRunnable on a main-looper handler. After five attempts, retries wait until a 45-second
 * delayed message or a successful open resets the counter, and disconnect(true) stops them until
 * connect2 runs again.
 */
package com.belvivo.im.websocket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.NetUtils;

import com.belvivo.im.helper.ImLog;
import com.belvivo.im.helper.JsonUtil;
import com.belvivo.im.websocket.builder.RequestBuilder;
import com.belvivo.im.websocket.callback.WebSocketCallback;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class WebSocketService {

    private static final String TAG = "WebSocketService";

    // 1: 连接中, 2: 已连接, 3: 已关闭, 4: 重连中
    private int status = 3;
    /**
     * Holds the live socket; each listener callback compares its own socket with the one stored
     * here, so events from a socket already replaced by connect2 are ignored.
     */
    private SocketClient webSocketClient = new SocketClient();
    private BroadcastReceiver networkReceiver;
    /**
     * Set by disconnect. While true, canReconnect refuses and onFailure skips the reconnect, so a
     * queued reconnectRunnable does nothing; connect2 clears it again through disconnect(false).
     */
    private boolean shutDown = false;
    private ActivityStateMonitor.ActivityStateChangeCallback activityCallback;
    private WebSocketCallback callback;
    /**
     * Bound to the main looper, so reconnectRunnable and the counter reset both run there; message
     * 1111 is the delayed reset posted after the fifth attempt.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1111) {
                resetReconnectCount();
            }
        }
    };

    /**
     * Counts attempts since the last reset. canReconnect refuses at 5, so at most five attempts
     * run before the 45000 ms reset or a successful onOpen sets it back to 0.
     */
    private AtomicInteger reconnectCount = new AtomicInteger(0);
    private Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked again at run time because the network, the foreground state or shutDown may
            // have changed during the post delay.
            if (canReconnect()) {
                reconnectCount.incrementAndGet();
                // Setting 4 before connect2 stops connect2 from overwriting it with 1, so
                // isConnecting treats the attempt as a reconnect.
                status = 4;
                ImLog.info(TAG, "startReconnect retryTime : " + reconnectCount);
                connect2();

                // Example: the fifth run raises the count to 5 and posts the reset once, because
                // hasMessages blocks a second post; 45 seconds later handleMessage sets the count
                // back to 0 and reconnects can start again.
                if (reconnectCount.get() >= 5 && !handler.hasMessages(1111)) {
                    ImLog.info(TAG, "resetReConnectCount delay msg");
                    handler.sendEmptyMessageDelayed(1111, 45000L);
                }
            }
        }
    };

    /**
     * Returns true only when the service is not shut down, fewer than five attempts have run, the
     * network is available, the app is in the foreground and the socket is neither connecting nor
     * connected; each refusal is logged.
     */
    private boolean canReconnect() {
        if (shutDown) {
            ImLog.info(TAG, "reConnectRunnable isShutDown : " + shutDown);
            return false;
        }
        if (reconnectCount.get() >= 5) {
            ImLog.info(TAG, "startReconnectTask count " + reconnectCount);
            return false;
        } else if (!NetUtils.isNetworkAvailable(CommonUtil.getContext())) {
            ImLog.info(TAG, "reConnectRunnable network bad");
            return false;
        } else if (!ActivityStateMonitor.isAppOnForeground()) {
            ImLog.info(TAG, "app 在后台");
            return false;
        } else if (isConnecting()) {
            ImLog.info(TAG, "正在重连");
            return false;
        } else if (isConnected()) {
            ImLog.info(TAG, "已连接");
            return false;
        }
        return true;
    }

    /**
     * WebSocket连接状态监听
     */
    private WebSocketListener createListener() {
        return new WebSocketListener() {

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);

                ImLog.info(TAG, "WebSocketListener onClosed code : " + code + " reason : " + reason + " webSocket : " + webSocket);

                try {
                    // Only a close of the stored socket changes state; a close from an older
                    // socket is ignored.
                    if (webSocket.equals(webSocketClient.getWebSocket())) {
                        ImLog.info(TAG, "WebSocketListener onClosed 1");
                        status = 3;
                        webSocketClient.setWebSocket(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);

                ImLog.info(TAG, "WebSocketListener onClosing code : " + code + " reason : " + reason + " webSocket : " + webSocket);

                try {
                    // Clears the stored socket without touching status.
                    if (webSocket.equals(webSocketClient.getWebSocket())) {
                        ImLog.info(TAG, "WebSocketListener onClosing 1");
                        webSocketClient.setWebSocket(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                ImLog.errorWithThrowable(TAG, "WebSocketListener onFailure socketStatus=" + status, t);

                // A failure from a replaced socket is ignored while another socket is stored;
                // otherwise the stored socket and status are cleared.
                WebSocket current = webSocketClient.getWebSocket();
                if (current != null && !webSocket.equals(current)) {
                    return;
                }
                // Status is set to closed before startReconnect so that isConnecting and
                // isConnected, which both test status, no longer block canReconnect.
                status = 3;
                webSocketClient.setWebSocket(null);

                if (shutDown) {
                    return;
                }

                startReconnect();
            }

            @Override
            public void onMessage(WebSocket webSocket, String result) {
                super.onMessage(webSocket, result);
                // Any text frame also marks the connection as established.
                status = 2;
                ImLog.info(TAG, "WebSocketListener onReceivedMessage : " + result);
                dispatchMessage(result);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
            }

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                ImLog.info(TAG, "WebSocketListener onOpen");
                // A socket that was closed or replaced before it opened is not taken as current.
                if (!webSocket.equals(webSocketClient.getWebSocket())) {
                    return;
                }
                status = 2;
                webSocketClient.setWebSocket(webSocket);
                // The status update above must come before sendUserOnline, because sendMessage
                // only sends while status is 2.
                WebSocketService.this.resetReconnectCount();
                WebSocketService.this.sendUserOnline();
            }

        };
    }


    /**
     * Needs both the client's own state and status 2; status 1 or 4 counts as connecting instead.
     */
    private boolean isConnected() {
        return webSocketClient.isConnected() && status == 2;
    }

    /**
     * Socket是否处于连接中或重连中
     * 是：true,否：false
     */
    private boolean isConnecting() {
        return webSocketClient.isConnected() && (status == 1 || status == 4);
    }

    /**
     * With no callback set, incoming text is logged and dropped.
     */
    private void dispatchMessage(String result) {
        if (null == callback) {
            ImLog.info(TAG, "onReceivedMessage() ->call back is null");
            return;
        }
        callback.onSuccess(result);
    }

    private void resetReconnectCount() {
        ImLog.info(TAG, "resetReConnectCount");
        reconnectCount.set(0);
    }

    /**
     * Skipped when credentials are not valid. The online request is serialized with JsonUtil and
     * goes through sendMessage, so it is dropped unless the socket is connected.
     */
    private void sendUserOnline() {
        if (!BasicInfoManager.getInstance().isCredentialsValid()) {
            return;
        }
        ImLog.info(TAG, "sendUserOnline");
        sendMessage(JsonUtil.toJson(RequestBuilder.buildOnLine()));
    }


    /**
     * Always tears down the old socket first through disconnect(false), which also unregisters the
     * listeners and clears shutDown; registerListeners then adds them back. An empty URL leaves
     * the service disconnected with status unchanged.
     */
    protected void connect2() {
        if (!BasicInfoManager.getInstance().isCredentialsValid()) {
            return;
        }
        ImLog.errorWithThrowable(TAG, "connect()", new Throwable());
        this.disconnect(false);

        String url = BasicInfoManager.getInstance().getWsUrl();
        if (!TextUtils.isEmpty(url)) {
            // A reconnect keeps status 4, while a fresh connect shows 1.
            if (status != 4) {
                status = 1;
            }
            webSocketClient.connect(url, createListener());

            registerListeners();
        } else {
            ImLog.info(TAG, "connect WebSocket false cause of null WSS_URL!");
        }
    }

    /**
     * Each listener is created and registered only when its field is null, so repeated connects do
     * not add duplicates while one is registered.
     */
    private void registerListeners() {
        if (null == networkReceiver) {
            networkReceiver = new BroadcastReceiver() {
                boolean firstReceive = true;

                @Override
                public void onReceive(Context context, Intent intent) {
                    // Skips the first broadcast after registration, so registering the receiver
                    // does not trigger a reconnect by itself.
                    if (firstReceive) {
                        firstReceive = !firstReceive;
                        return;
                    }
                    startReconnect();
                }
            };

            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            CommonUtil.getContext().registerReceiver(networkReceiver, intentFilter);
        }

        if (null == activityCallback) {
            activityCallback = new ActivityStateMonitor.ActivityStateChangeCallback() {
                @Override
                public void changeToForeground() {
                    startReconnect();
                }

                @Override
                public void changeToBackground() {
                }
            };

            ActivityStateMonitor.addActivityStateChangeCallback(activityCallback);
        }
    }

    /**
     * Removes any pending run first so only one is queued. The delay is 1000 ms when the count is
     * 0 and 10000 ms after any attempt; for example, a count of 2 waits 10 s.
     */
    private void startReconnect() {
        ImLog.errorWithThrowable(TAG, "startReconnect", new Throwable());
        if (canReconnect()) {
            ImLog.info(TAG, "startReconnect 01");
            handler.removeCallbacks(reconnectRunnable);
            handler.postDelayed(reconnectRunnable, reconnectCount.get() > 0 ? (10 * 1000L) : 1000L);
        }
    }

    /**
     * 断开连接
     */
    protected void disconnect(boolean shutDown) {
        // Unregisters the listeners but leaves a queued reconnectRunnable in the handler; with
        // shutDown true, that run returns at canReconnect.
        ImLog.errorWithThrowable(TAG, "disConnect", new Throwable());
        stopReconnectTask();
        this.shutDown = shutDown;
        if (null != webSocketClient) {
            webSocketClient.disconnect();
        }
    }

    /**
     * Unregisters the network receiver and the foreground callback and nulls both fields so
     * registerListeners can add them again; handler posts are left as they are.
     */
    private void stopReconnectTask() {
        ImLog.info(TAG, "stopReConnectTask");
        if (null != networkReceiver) {
            CommonUtil.getContext().unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        if (null != activityCallback) {
            ActivityStateMonitor.removeActivityStateChangeCallback(activityCallback);
            activityCallback = null;
        }
    }

    /**
     * 发送消息
     *
     * @param message 消息内容
     */
    protected void sendMessage(String message) {
        // Sends only when status is 2 and the client reports connected; in any other state, and
        // for empty text, the message is logged and dropped without being queued.
        if (isConnecting() || !isConnected()) {
            ImLog.info(TAG, "sendMessage 通道状态异常");
            return;
        }

        if (TextUtils.isEmpty(message)) {
            ImLog.info(TAG, "sendMessage 数据异常");
            return;
        }

        if (null != webSocketClient && webSocketClient.isConnected()) {
            ImLog.info(TAG, "sendMessage : " + message);
            webSocketClient.send(message);
        } else {
            ImLog.error(TAG, " webSocketClient error");
            startReconnect();
        }
    }

    /**
     * The callback receives every text frame through dispatchMessage; with null, frames are only
     * logged.
     */
    protected void setCallback(WebSocketCallback callback) {
        this.callback = callback;
    }

}
