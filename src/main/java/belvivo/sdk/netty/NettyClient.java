/*
 * Keeps one shared client that owns a single socket. connect opens the socket on a one-thread
 * executor; opened then starts a reader thread and, on the handler, tells listeners and starts the
 * heartbeat chain. The reader turns each frame into a Msg and hands it to deliverMessage. On idle
 * timeout or read failure it calls disconnect and reconnect, and the delayed reconnectTask calls
 * connect again. sendMessage queues its writes on the same executor and records a callback under
 * the reply command, which deliverMessage, the timeout task or a write failure removes, whichever
 * comes first.
 */
package belvivo.sdk.netty;

import android.os.Handler;
import android.os.Looper;

import belvivo.sdk.log.Logger2;
import belvivo.sdk.netty.bean.Msg;
import belvivo.sdk.netty.callback.ConnectionCallback;
import belvivo.sdk.netty.callback.RequestListener;
import belvivo.sdk.netty.handler.NettyHandler;
import belvivo.sdk.netty.util.StringUtils;
import belvivo.sdk.netty.util.XorCipher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The long (TCP) connection to NettyConfig.host:port. Every frame is
 * <pre>
 *   int    length of the rest of the frame
 *   short  cmd
 *   byte[8] app version, StringUtils.toFixedLength, zero padded
 *   long   timeStamp
 *   byte[] content, UTF-8, XorCipher.xor
 * </pre>
 * While connected it sends heartContent with NettyCommand.heartbeatCmd every heartMillis; when
 * nothing arrives for readerIdleTime seconds, or the connection breaks, it closes and tries again
 * after reconnectDelay. Status 1 is connected, 0 closed. Replies carry the negative command of
 * their request; the bind reply (-1000) tells bind success (code 11000) or illegal parameters
 * (code 11001). Listener callbacks run on the main thread.
 */
public class NettyClient {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Together with cmd (2 bytes) and timeStamp (8 bytes), this makes an 18-byte header after the
     * length int.
     */
    private static final int VERSION_LENGTH = 8;
    /**
     * 4 * 1024 * 1024 = 4194304 bytes; read checks the length against this before it allocates the
     * body.
     */
    private static final int MAX_FRAME = 4 * 1024 * 1024;
    /**
     * The negative of the bind command 1000, matched against incoming cmd in deliverMessage.
     */
    private static final short BIND_REPLY = -1000;

    /**
     * volatile so the double-checked lock in getInstance never hands out a half-built instance.
     */
    private static volatile NettyClient instance;

    /**
     * One thread, so connect attempts and frame writes run one at a time in the order they were
     * queued; a write queued during a slow connect waits for it.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    /**
     * Every post and removeCallbacks goes through this handler, so setHandler should come before
     * connect: tasks already posted on the old handler can't be removed through the new one.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /** The service's own listener. */
    private RequestListener listener;
    /** The app's listener. */
    private RequestListener requestListener;
    /**
     * These listeners get only onMessage, plus onStart or onComplete on a bind reply, never
     * onStatus or onError.
     */
    private final List<RequestListener> messageListeners = new ArrayList<>();
    /**
     * Unlike message listeners, these also hear onStatus and onError.
     */
    private final List<RequestListener> connectListeners = new ArrayList<>();
    /** Callbacks of sent messages waiting for their reply, by reply command. */
    private final Map<Short, ConnectionCallback> pending = new HashMap<>();

    /**
     * Written under the lock in opened and disconnect, but setConnectStatus writes it without the
     * lock.
     */
    private volatile int connectStatus = 0;
    private volatile boolean connecting;
    private Socket socket;
    private DataOutputStream out;

    /**
     * Milliseconds between heartbeats.
     */
    private int heartMillis = 5000;
    private String heartContent = "0000";
    /**
     * Seconds; becomes the socket read timeout, so 10 closes a connection after 10000 ms without
     * any incoming byte.
     */
    private int readerIdleTime = 10;
    private String versionCode = "";
    private long reconnectDelay = 5 * 1000;
    /**
     * Counts reconnect calls since the last successful open.
     */
    private int reconnectNum = 0;

    private final Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            // The task reschedules itself only while connected, so the chain ends by itself after
            // a disconnect. The null callback leaves no pending entry.
            if (isConnected()) {
                Msg heart = new Msg();
                heart.setCmd(NettyCommand.heartbeatCmd);
                heart.setContent(heartContent);
                heart.setTimeStamp(System.currentTimeMillis());
                sendMessage(heart, null);
                handler.postDelayed(this, heartMillis);
            }
        }
    };

    private final Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            connect();
        }
    };

    public static NettyClient getInstance() {
        if (instance == null) {
            synchronized (NettyClient.class) {
                if (instance == null) {
                    instance = new NettyClient();
                }
            }
        }
        return instance;
    }

    public void setHandler(NettyHandler nettyHandler) {
        this.handler = nettyHandler.getHandler();
    }

    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    public void setRequestListener(RequestListener requestListener) {
        this.requestListener = requestListener;
    }

    /**
     * Synchronized because deliverMessage copies this list under the same lock; adding a listener
     * twice has no effect.
     */
    public synchronized void registerMessageListener(RequestListener l) {
        if (l != null && !messageListeners.contains(l)) {
            messageListeners.add(l);
        }
    }

    // The robotaxi push bridge adds and removes its message listener
    public void registerListener(RequestListener l) { registerMessageListener(l); }
    public synchronized void unregisterListener(RequestListener l) { messageListeners.remove(l); }

    public synchronized void registerConnectListener(RequestListener l) {
        if (l != null && !connectListeners.contains(l)) {
            connectListeners.add(l);
        }
    }

    public void setHeartMillis(int heartMillis) {
        this.heartMillis = heartMillis;
    }

    public void setHeartContent(String heartContent) {
        this.heartContent = heartContent;
    }

    public void setReaderIdleTime(int readerIdleTime) {
        this.readerIdleTime = readerIdleTime;
    }

    public void setVersionCode(String versionCode) {
        // Stored as "" rather than null, so toFixedLength is always given a string.
        this.versionCode = versionCode == null ? "" : versionCode;
    }

    public void setReconnectDelay(long reconnectDelay) {
        this.reconnectDelay = reconnectDelay;
    }

    public int getReconnectNum() {
        return reconnectNum;
    }

    public void resetReconnectNum() {
        reconnectNum = 0;
    }

    /**
     * Sets the flag directly, without touching the socket or telling any listener.
     */
    public void setConnectStatus(int connectStatus) {
        this.connectStatus = connectStatus;
    }

    public boolean isConnected() {
        return connectStatus == 1;
    }

    /** Opens the connection in the background unless it is open or opening. */
    public synchronized void connect() {
        // The connecting flag stops a second socket from being opened while the first is still
        // connecting.
        if (isConnected() || connecting) {
            return;
        }
        connecting = true;
        // Drops a queued retry so it doesn't fire after this attempt.
        handler.removeCallbacks(reconnectTask);
        // Host and port are read at call time, so a changed NettyConfig takes effect on the next
        // attempt.
        final String host = NettyConfig.host;
        final int port = NettyConfig.port;
        io.execute(new Runnable() {
            @Override
            public void run() {
                Socket s = new Socket();
                try {
                    s.connect(new InetSocketAddress(host, port), NettyConfig.connectTimeoutMillis);
                    // readerIdleTime 0 gives a timeout of 0, which Socket treats as no timeout at
                    // all.
                    s.setSoTimeout(readerIdleTime * 1000);
                    s.setTcpNoDelay(true);
                    opened(s);
                } catch (Exception e) {
                    closeQuietly(s);
                    synchronized (NettyClient.this) {
                        connecting = false;
                    }
                    Logger2.logConnection(NettyConfig.logTag, "connect " + host + ":" + port + " failed: " + e);
                    // The error goes to status and connect listeners, then the next attempt is
                    // scheduled.
                    deliverError(e);
                    reconnect();
                }
            }
        });
    }

    private void opened(final Socket s) throws IOException {
        // Socket, stream and status are set together under the lock, so sendMessage never sees a
        // status of 1 with a null stream.
        synchronized (this) {
            socket = s;
            out = new DataOutputStream(s.getOutputStream());
            connecting = false;
            connectStatus = 1;
        }
        reconnectNum = 0;
        // Reading runs on its own daemon thread so it never blocks the io executor that writes.
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                read(s);
            }
        }, "netty-reader");
        reader.setDaemon(true);
        reader.start();
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliverStatus(1);
                // Clearing first keeps a single heartbeat chain alive; the first beat goes out
                // heartMillis after opening.
                handler.removeCallbacks(heartbeatTask);
                handler.postDelayed(heartbeatTask, heartMillis);
            }
        });
    }

    private void read(Socket s) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            while (true) {
                int length = in.readInt();
                // 18 is the smallest frame, one with an empty body; a length of 25 leaves a 7-byte
                // body.
                if (length < 2 + VERSION_LENGTH + 8 || length > MAX_FRAME) {
                    throw new IOException("bad frame length " + length);
                }
                short cmd = in.readShort();
                // The sender's version bytes are read and discarded.
                in.readFully(new byte[VERSION_LENGTH]);
                long timeStamp = in.readLong();
                byte[] body = new byte[length - 2 - VERSION_LENGTH - 8];
                in.readFully(body);
                Msg msg = new Msg();
                msg.setCmd(cmd);
                msg.setTimeStamp(timeStamp);
                msg.setContent(new String(XorCipher.xor(body), UTF8));
                deliverMessage(msg);
            }
        } catch (SocketTimeoutException e) {
            Logger2.logConnection(NettyConfig.logTag, "reader idle " + readerIdleTime + "s, closing");
        } catch (IOException e) {
            // After disconnect, socket is null or another socket, so a close made on purpose
            // reports nothing and schedules no retry.
            if (s == socket) {
                deliverError(e);
            }
        }
        if (s == socket) {
            disconnect();
            reconnect();
        }
    }

    /** Closes the connection; listeners hear status 0 if it was open. */
    public void disconnect() {
        Socket s;
        boolean wasConnected;
        synchronized (this) {
            // Fields are taken and cleared under the lock; the close itself happens outside it.
            s = socket;
            socket = null;
            out = null;
            wasConnected = connectStatus == 1;
            connectStatus = 0;
        }
        handler.removeCallbacks(heartbeatTask);
        closeQuietly(s);
        // Only an open connection reports status 0, so repeated calls notify once. The connecting
        // flag is left as it is, so an attempt already in progress can still open.
        if (wasConnected) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliverStatus(0);
                }
            });
        }
    }

    /** Tries to connect again after the reconnect delay. */
    public void reconnect() {
        // The delay is the same on every attempt; for example 5000 ms between each retry, with no
        // backoff.
        reconnectNum++;
        handler.removeCallbacks(reconnectTask);
        handler.postDelayed(reconnectTask, reconnectDelay);
    }

    /** Forgets every listener and pending callback and stops the scheduled work. */
    public synchronized void release() {
        // Stops scheduled work and forgets the listeners, but leaves the socket and status as they
        // are.
        handler.removeCallbacks(heartbeatTask);
        handler.removeCallbacks(reconnectTask);
        listener = null;
        requestListener = null;
        messageListeners.clear();
        connectListeners.clear();
        pending.clear();
    }

    public void send(Msg msg, ConnectionCallback callback) {
        sendMessage(msg, callback);
    }

    /**
     * Sends msg; callback (may be null) hears onOpen once it is written, onMessage with the reply,
     * timeout when no reply comes within NettyConfig.idleTimeoutMillis, and onClose when the
     * connection is not open.
     */
    public void sendMessage(final Msg msg, final ConnectionCallback callback) {
        // No write is queued; only the callback hears onClose.
        if (!isConnected()) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onClose();
                    }
                });
            }
            return;
        }
        // cmd 1000 expects reply -1000. For -32768 the negation wraps back to -32768.
        final short replyCmd = (short) -msg.getCmd();
        if (callback != null) {
            synchronized (this) {
                // Keyed by reply command, so a second send of the same cmd replaces the first
                // callback. The first then gets neither a reply nor a timeout, because takePending
                // compares identity.
                pending.put(replyCmd, callback);
            }
        }
        final byte[] version = new byte[VERSION_LENGTH];
        String fixed = StringUtils.toFixedLength(versionCode);
        byte[] v = fixed == null ? new byte[0] : fixed.getBytes(UTF8);
        // The version is cut to 8 bytes, or zero-padded up to 8.
        System.arraycopy(v, 0, version, 0, Math.min(v.length, VERSION_LENGTH));
        // Null content goes out as an empty body.
        final byte[] body = XorCipher.xor((msg.getContent() == null ? "" : msg.getContent()).getBytes(UTF8));
        io.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Checking out and writing the whole frame under the lock keeps disconnect
                    // from clearing the stream partway through a frame.
                    synchronized (NettyClient.this) {
                        if (out == null) {
                            throw new IOException("connection closed");
                        }
                        // The length excludes its own 4 bytes: a 4-byte body gives 22.
                        out.writeInt(2 + VERSION_LENGTH + 8 + body.length);
                        out.writeShort(msg.getCmd());
                        out.write(version);
                        out.writeLong(msg.getTimeStamp());
                        out.write(body);
                        out.flush();
                    }
                    if (callback != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onOpen();
                            }
                        });
                        // The timeout starts once the frame is written, not when it was queued.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Only whoever removes the pending entry first, the reply or this
                                // task, acts on it.
                                if (takePending(replyCmd, callback)) {
                                    callback.timeout();
                                }
                            }
                        }, NettyConfig.idleTimeoutMillis);
                    }
                } catch (IOException e) {
                    if (callback != null && takePending(replyCmd, callback)) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onClose();
                            }
                        });
                    }
                    deliverError(e);
                }
            }
        });
    }

    /**
     * Removes the entry only when it still holds this exact callback, so a newer one for the same
     * command is kept.
     */
    private synchronized boolean takePending(short replyCmd, ConnectionCallback callback) {
        if (pending.get(replyCmd) == callback) {
            pending.remove(replyCmd);
            return true;
        }
        return false;
    }

    /**
     * Builds a fresh copy so callers can loop over it without holding the lock. Order: service
     * listener, app listener, then connect listeners.
     */
    private synchronized List<RequestListener> statusListeners() {
        List<RequestListener> all = new ArrayList<>();
        if (listener != null) {
            all.add(listener);
        }
        if (requestListener != null) {
            all.add(requestListener);
        }
        all.addAll(connectListeners);
        return all;
    }

    private void deliverStatus(int status) {
        for (RequestListener l : statusListeners()) {
            l.onStatus(status);
        }
    }

    private void deliverError(final Throwable e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (RequestListener l : statusListeners()) {
                    l.onError(e);
                }
            }
        });
    }

    private void deliverMessage(final Msg msg) {
        final ConnectionCallback callback;
        final List<RequestListener> targets;
        synchronized (this) {
            // Runs on the reader thread; the lookup key is the incoming cmd, which is the reply
            // command a send stored.
            callback = pending.remove(msg.getCmd());
            targets = statusListeners();
            for (RequestListener l : messageListeners) {
                // A listener registered both ways is called only once.
                if (!targets.contains(l)) {
                    targets.add(l);
                }
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The sender's callback is called before any listener.
                if (callback != null) {
                    callback.onMessage(msg);
                }
                if (msg.getCmd() == BIND_REPLY) {
                    int code = bindCode(msg);
                    for (RequestListener l : targets) {
                        // Codes other than these two call neither method, but every listener still
                        // gets onMessage below.
                        if (code == NettyConfig.codeAck11000) {
                            l.onStart();
                        } else if (code == NettyConfig.codeAck11001) {
                            l.onComplete();
                        }
                    }
                }
                for (RequestListener l : targets) {
                    l.onMessage(msg);
                }
            }
        });
    }

    private static int bindCode(Msg msg) {
        try {
            JSONObject json = JSON.parseObject(msg.getContent());
            // Null or unparsable content gives -1; a JSON object without code gives fastjson's 0.
            return json == null ? -1 : json.getIntValue("code");
        } catch (Exception e) {
            return -1;
        }
    }

    private static void closeQuietly(Socket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
