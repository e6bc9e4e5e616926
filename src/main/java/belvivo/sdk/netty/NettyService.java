/*
 * Runs a started Android service that keeps a socket connection open through the NettyClient
 * singleton. onCreate registers a connectivity receiver and passes heartbeat settings and a
 * handler to the client. Each onStartCommand copies supplied extras into fields and into the
 * static NettyCommand and NettyConfig values, connects if needed, and goes foreground when a title
 * and content are given. As the client's listener it sends bind command 1000 on connect and
 * rebuilds the connection when a bind or heartbeat ack carries a rebuild code. The receiver
 * reconnects when Wi-Fi or mobile data returns.
 */
package belvivo.sdk.netty;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import belvivo.sdk.log.Logger2;
import belvivo.sdk.netty.bean.BindDTO;
import belvivo.sdk.netty.bean.Msg;
import belvivo.sdk.netty.callback.RequestListener;
import belvivo.sdk.netty.handler.NettyHandler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class NettyService extends Service implements RequestListener {
    private NettyHandler mNettyHandler;
    /**
     * Bind payload read from the start intent. On each successful connect, onStatus sends it as
     * JSON with command 1000.
     */
    private BindDTO mBindDTO;
    /**
     * 绑定所需内容
     */
    private String bindContent = "";
    /**
     * 心跳内容，默认 0000
     */
    private String heartContent = "0000";
    /**
     * 前台服务标题
     */
    private String foregroundTitle = "";
    /**
     * 前台服务内容
     */
    private String foregroundContent = "";
    /**
     * app版本，默认为空
     */
    private String versionCode = "";
    /**
     * 心跳间隔，单位毫秒，默认5秒
     */
    private int mHeartMillis = 5000;
    /**
     * 前台通知id，默认1235
     */
    private int notificationId = 1235;
    /**
     * 通知图标，为0时使用 ic_launcher
     */
    private int notificationIconId = 0;

    /**
     * 读空闲超时时间设置，默认 10
     */
    private int readerIdleTime = 10;

    /**
     * 网络监听注册后收到的第一次广播不做处理
     **/
    private boolean isRegNet = false;

    /**
     * 绑定指令是否更改，若未更改，则不发送该指令。
     **/
    private boolean isChangeBindCmd = false;

    /**
     * When set, onStartCommand passes it to startForeground instead of building a notification.
     */
    private static Notification foregroundNotification;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so binding throws; the service is driven only through start
        // intents.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // CONNECTIVITY_ACTION is a sticky broadcast, so registering delivers the current state at
        // once. isRegNet is reset to false here so the receiver ignores that first delivery.
        networkReceiver = new NetworkReceiver();
        IntentFilter intentFilter2 = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter2);
        isRegNet = false;
        // The handler and heartbeat defaults reach the client before any connect, which happens
        // later in onStartCommand.
        mNettyHandler = new NettyHandler();
        NettyClient.getInstance().setHeartMillis(mHeartMillis);
        NettyClient.getInstance().setHeartContent(heartContent);
        NettyClient.getInstance().setHandler(mNettyHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The receiver is removed first so that a network change during teardown cannot start
            // a new connect. Status 0 is set before disconnect and release, and pending handler
            // messages are cleared last. Any exception, such as the receiver already being
            // unregistered, is logged and the remaining steps are skipped.
            unregisterReceiver(networkReceiver);
            NettyClient.getInstance().setConnectStatus(0);
            NettyClient.getInstance().disconnect();
            NettyClient.getInstance().release();
            mNettyHandler.getHandler().removeCallbacksAndMessages(null);
            Logger2.log(NettyConfig.logTag, "service destroy");
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.e(e);
        }
    }

    /**
     * 通知为空时：
     * 1.需要创建通道
     * 2.创建一个默认内容的通知
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.log(NettyConfig.logTag, "NettyService" + "onStartCommand");
        // Set on each start so the client reports status and messages to this instance.
        NettyClient.getInstance().setListener(this);
        // Each extra overrides its value only when present; absent keys keep the values from
        // earlier starts or the field defaults. Command, host and port go into static fields, so
        // they apply to the whole process.
        if (intent != null && intent.getExtras() != null) {
            if (intent.getExtras().containsKey("heartContent")) {
                heartContent = intent.getStringExtra("heartContent");
                NettyClient.getInstance().setHeartContent(heartContent);
            }
            if (intent.getExtras().containsKey("bindContent")) {
                bindContent = intent.getStringExtra("bindContent");
            }
            if (intent.getExtras().containsKey("heartCmd")) {
                NettyCommand.heartbeatCmd = intent.getShortExtra("heartCmd", NettyCommand.heartbeatCmd);
            }
            if (intent.getExtras().containsKey("bindCmd")) {
                // Marks that a custom bind command was given, so onStart sends it. The flag stays
                // true for the life of this instance.
                NettyCommand.bindCmd = intent.getShortExtra("bindCmd", NettyCommand.bindCmd);
                isChangeBindCmd = true;
            }
            if (intent.getExtras().containsKey("host")) {
                NettyConfig.host = intent.getStringExtra("host");
            }
            if (intent.getExtras().containsKey("port")) {
                // The fallback 8077 applies only when the key exists but does not hold an int.
                NettyConfig.port = intent.getIntExtra("port", 8077);
            }
            if (intent.getExtras().containsKey("foregroundTitle")) {
                foregroundTitle = intent.getStringExtra("foregroundTitle");
            }
            if (intent.getExtras().containsKey("sForegroundContent")) {
                foregroundContent = intent.getStringExtra("sForegroundContent");
            }
            if (intent.getExtras().containsKey("sHeartMillis")) {
                mHeartMillis = intent.getIntExtra("sHeartMillis", 5000);
                NettyClient.getInstance().setHeartMillis(mHeartMillis);
            }
            if (intent.getExtras().containsKey("sReaderIdleTime")) {
                readerIdleTime = intent.getIntExtra("sReaderIdleTime", 10);
            }
            if (intent.getExtras().containsKey("sTcpBindContent")) {
                mBindDTO = (BindDTO) intent.getSerializableExtra("sTcpBindContent");
            }
            if (intent.getExtras().containsKey("sVersionCode")) {
                versionCode = intent.getStringExtra("sVersionCode");
            }
            if (intent.getExtras().containsKey("mNotificationIconId")) {
                // Likewise, the launcher icon is the fallback only for a value that is not an int.
                notificationIconId = intent.getIntExtra("mNotificationIconId", R.mipmap.ic_launcher);
            }
            if (intent.getExtras().containsKey("sNotificationId")) {
                notificationId = intent.getIntExtra("sNotificationId", 1235);
            }
        }

        // The reader idle time is reapplied on every start, even when no new extra arrives.
        NettyClient.getInstance().setReaderIdleTime(readerIdleTime);

        //设置 versionCode
        NettyClient.getInstance().setVersionCode(versionCode);
        // Connects only when not already connected, so repeated starts do not open a second
        // connection.
        if (!NettyClient.getInstance().isConnected()) {
            NettyClient.getInstance().connect();
        }

        Logger2.log(NettyConfig.logTag, "mForegroundTitle:" + foregroundTitle + "_____mForegroundContent:" + foregroundContent);
        // Foreground mode is entered only when both title and content are non-empty.
        if (!TextUtils.isEmpty(foregroundTitle) && !TextUtils.isEmpty(foregroundContent)) {
            if (foregroundNotification != null) {
                startForeground(notificationId, foregroundNotification);
            } else {
                Logger2.log(NettyConfig.logTag, "sNotification == null");
                // Notification channels exist from Android O on. This one is created only when
                // missing, with low importance, and reused after that.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //1.需要创建通道
                    NotificationManager notificationManager = (NotificationManager) getApplication().getSystemService(NOTIFICATION_SERVICE);
                    NotificationChannel existingChannel = notificationManager.getNotificationChannel(getResources().getString(R.string.netty_service_channel));
                    if (existingChannel == null) {
                        Logger2.log(NettyConfig.logTag, "create_notificationChannel");
                        NotificationChannel channel = new NotificationChannel(getResources().getString(R.string.netty_service_channel)
                                , getApplication().getString(R.string.netty_foreground_channel), NotificationManager.IMPORTANCE_LOW);
                        notificationManager.createNotificationChannel(channel);
                    }
                }
                //2.创建一个默认内容的通知
                NotificationCompat.Builder builder = new NotificationCompat.Builder(
                        getApplicationContext(),
                        getResources().getString(R.string.netty_service_channel));
                // A notificationIconId of 0 means no icon was supplied, so the launcher icon is
                // used.
                Notification notification = builder.setSmallIcon(notificationIconId == 0 ? R.mipmap.ic_launcher : notificationIconId)
                        .setContentTitle(foregroundTitle)
                        .setContentText(foregroundContent)
                        .build();

                startForeground(notificationId, notification);
            }
        }

        // With NOT_STICKY, the system does not recreate the service after killing it unless
        // another start intent arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onStart() {
        Logger2.log(NettyConfig.logTag, "1000绑定成功");
        // Sends the custom bind, with bindContent as its body, only when a bindCmd extra was
        // supplied.
        if (isChangeBindCmd) {
            Msg msg2 = new Msg();
            msg2.setCmd(NettyCommand.bindCmd);
            msg2.setContent(bindContent);
            msg2.setTimeStamp(System.currentTimeMillis());
            NettyClient.getInstance().sendMessage(msg2, null);
        }
    }

    /**
     * 0 连接关闭
     * 1 已连接
     */
    @Override
    public void onStatus(int status) {
        // Status 1 means the connection is up, so fixed command 1000 carries the BindDTO as JSON.
        // Status 0 disconnects the client, and any other value is only logged.
        if (status == 1) {
            Logger2.logConnection(NettyConfig.logTag, "connect status:" + status + "，连接成功");
            //发送绑定命令
            Msg msg2 = new Msg();
            msg2.setCmd((short) 1000);
            msg2.setContent(JSON.toJSONString(mBindDTO));
            msg2.setTimeStamp(System.currentTimeMillis());
            NettyClient.getInstance().sendMessage(msg2, null);
        } else if (status == 0) {
            Logger2.logConnection(NettyConfig.logTag, "connect status:" + status + "，连接关闭");
            NettyClient.getInstance().disconnect();
        } else {
            Logger2.logConnection(NettyConfig.logTag, "connect status:" + status);
        }
    }

    @Override
    public void onMessage(Msg message) {
        // Ack -1000 answers the bind and -1100 answers the heartbeat; other commands are ignored
        // here.
        switch (message.getCmd()) {
            case -1000:
                handleConnectAck(message);
                break;
            case -1100:
                handleHeartbeatAck(message);
                break;
        }
    }

    private void handleConnectAck(Msg message) {
        try {
            // The content is parsed as JSON and its code read; code 11002 drops the connection and
            // reconnects. Malformed or missing content throws, and the exception is only printed.
            JSONObject jsonObject = JSON.parseObject(message.getContent());
            int code = jsonObject.getIntValue("code");
            if (code == NettyConfig.codeAck11002) {
                NettyClient.getInstance().disconnect();
                NettyClient.getInstance().reconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleHeartbeatAck(Msg message) {
        try {
            JSONObject jsonObject = JSON.parseObject(message.getContent());
            int code = jsonObject.getIntValue("code");
            // Same flow as handleConnectAck, but with heartbeat rebuild code 11003.
            if (code == NettyConfig.codeAck11003) {
                NettyClient.getInstance().disconnect();
                NettyClient.getInstance().reconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String data) {

    }

    @Override
    public void onError(Throwable error) {

    }

    @Override
    public void onComplete() {

    }

    private NetworkReceiver networkReceiver;

    public class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Skips the first broadcast after registration, which reports the current state rather
            // than a change.
            if (!isRegNet) {
                isRegNet = true;
                return;
            }

            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null) {
                // When Wi-Fi or mobile data is back, the retry delay drops to 5000 ms and the
                // retry count resets, then the client connects if it is not connected. Any other
                // network type, or no active network, raises the delay to 60000 ms without
                // connecting.
                if (info.getType() == ConnectivityManager.TYPE_WIFI ||
                        info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    Logger2.logConnection(NettyConfig.logTag, "检测到重新联网，是否重新连接：" + !NettyClient.getInstance().isConnected() + "+ reconnectNum:" + NettyClient.getInstance().getReconnectNum());
                    NettyClient.getInstance().setReconnectDelay(5 * 1000);
                    NettyClient.getInstance().resetReconnectNum();
                    if (!NettyClient.getInstance().isConnected()) {
                        NettyClient.getInstance().connect();
                    }
                } else {
                    NettyClient.getInstance().setReconnectDelay(60 * 1000);
                    Logger2.logConnection(NettyConfig.logTag, "没有网络");
                }
            } else {
                NettyClient.getInstance().setReconnectDelay(60 * 1000);
                Logger2.logConnection(NettyConfig.logTag, "没有网络");
            }

        }
    }

}
