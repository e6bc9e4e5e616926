/*
 * Holds at most one OkHttp WebSocket at a time. connect always closes the current socket before
 * opening a new one. The OkHttpClient is built on the first connect and reused afterwards.
 * isConnected only reports whether a socket object exists, and send writes through it when there
 * is one.
 */
package com.belvivo.im.core;

import android.text.TextUtils;

import com.belvivo.im.utils.IMLogUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class SocketClient {

    private WebSocket mWebSocket;
    private OkHttpClient okHttpClient;
    private static final String TAG = "SocketClient";
    /**
     * WebSocket close status codes; disConnect sends 1000.
     */
    private static final int CODE_NORMAL_CLOSURE = 1000;
    private static final int CODE_GOING_AWAY = 1001;
    private static final int CODE_PROTOCOL_ERROR = 1002;
    private static final int CODE_CANNOT_ACCEPT = 1003;


    public SocketClient() {

    }

    public void connect(String url, WebSocketListener listener) {
        synchronized (this) {
            // An empty or null url throws AssertionError before anything is closed, so the current
            // socket survives.
            if (TextUtils.isEmpty(url)) {
                throw new AssertionError("Please initialize url first");
            }
            synchronized (this) {
                IMLogUtil.i(TAG, "connect" + " url:" + url);
                // disConnect always sets mWebSocket to null, so the null check below passes and
                // each connect replaces the socket.
                disConnect();
                // Built once with 10 s timeouts and a 30 s ping; later connects reuse it.
                if (okHttpClient == null) {
                    //构造client
                    okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(10L, TimeUnit.SECONDS)
                            .readTimeout(10L, TimeUnit.SECONDS)
                            .writeTimeout(10L, TimeUnit.SECONDS)
                            .pingInterval(30000L, TimeUnit.MILLISECONDS)
                            .build();
                }

                if (mWebSocket == null) {
                    //构造request
                    Request request = new Request.Builder()
                            .url(url)
                            .build();
                    mWebSocket = okHttpClient.newWebSocket(request,listener);

                }

            }
        }

    }

    public void disConnect() {
        synchronized (this) {
            IMLogUtil.i(TAG, "disConnect");
            if (mWebSocket != null) {
                IMLogUtil.i(TAG, "disConnect close:" + mWebSocket.close(CODE_NORMAL_CLOSURE, "Client normal closure."));
            }
            // Cleared even when close() returns false because the socket is already closing, so
            // isConnected turns false at once.
            mWebSocket = null;
        }
    }

    public boolean isConnected() {
        // True from connect until disConnect, whether or not the handshake ever succeeded.
        return mWebSocket != null;
    }

    public void send(String message) {
        // While disconnected, messages are dropped without notice, and the boolean result of send
        // is ignored.
        if (mWebSocket != null) {
            mWebSocket.send(message);
        }
    }
}
