package com.belvivo.im.websocket;

import android.text.TextUtils;

import com.belvivo.im.helper.ImLog;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Holds at most one OkHttp WebSocket. The client is built once and reused across reconnects.
 */
public class SocketClient {
    private WebSocket webSocket;
    private OkHttpClient client;

    public SocketClient() {
    }

    public WebSocket getWebSocket() {
        // Taken under the lock so that a callback of a socket still being stored by connect waits
        // for it.
        synchronized (this) {
            return webSocket;
        }
    }

    public void setWebSocket(WebSocket webSocket) {
        ImLog.info("SocketClient", "setWebSocket : " + webSocket);
        synchronized (this) {
            this.webSocket = webSocket;
        }
    }

    /**
     * 连接websocket
     *
     * @param url 连接地址
     */
    public void connect(String url, WebSocketListener listener) {
        synchronized (this) {
            if (TextUtils.isEmpty(url)) {
                throw new AssertionError("Please initialize url first");
            }

            // This lock is re-entrant and already held, so the nested block adds no extra
            // exclusion.
            synchronized (this) {
                // 重连之前，先主动断开连接
                disconnect();

                ImLog.info("SocketClient", "connect");
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .writeTimeout(10, TimeUnit.SECONDS)
                            .pingInterval(30 * 1000, TimeUnit.MILLISECONDS)
                            .build();
                }

                // webSocket is null here because disconnect just cleared it. The new socket is
                // stored at once so that a later disconnect or connect can close it.
                if (webSocket == null) { // 加锁，保证不管在什么情况下只有一个连接在执行
                    ImLog.info("SocketClient", "connect url:" + url);
                    Request request = new Request.Builder().url(url).build();
                    webSocket = client.newWebSocket(request, listener);
                }
            }

        }
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        synchronized (this) {
            if (webSocket != null) {
                ImLog.info("SocketClient", "disConnect : " + webSocket);
                // Code 1000 is the normal-closure status. The reference is cleared even if close
                // returns false.
                boolean isClose = webSocket.close(1000, "Client normal closure.");
                ImLog.info("SocketClient", "disConnect close:" + isClose);
                webSocket = null;
            }

        }
    }

    /**
     * 判断是否已经连接
     */
    public boolean isConnected() {
        return webSocket != null;
    }

    /**
     * 向服务器发送消息
     *
     * @param msg 消息内容
     */
    public void send(String msg) {
        // The field is read once into a local, so a concurrent disconnect cannot null it between
        // the check and the send. Sends made while disconnected are silently dropped.
        WebSocket socket = webSocket;
        if (socket != null) {
            socket.send(msg);
        }
    }

}
