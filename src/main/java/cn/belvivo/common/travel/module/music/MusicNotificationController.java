/*
 * A singleton that turns TCP push messages into MusicManager calls. Messages coded -1113, -1116
 * and -1106 stop music for an order. Messages coded -1112 and -4602 load music for an order,
 * driver and business type. Each code has one plain subscriber and one marked isBackground, and
 * both hand off to the same handler, which parses the message content as JSON and catches and
 * prints every exception. register and unregister use a flag, so repeated calls add or remove the
 * instance with TcpEventDispatcher only when its state actually changes.
 */
package cn.belvivo.common.travel.module.music;

import android.text.TextUtils;

import belvivo.sdk.log.Logger2;

import cn.belvivo.common.tcp.event.TcpEventDispatcher;
import cn.belvivo.common.tcp.event.TcpMessage;
import cn.belvivo.common.tcp.event.TcpSubscribe;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class MusicNotificationController {
    /**
     * Tracks whether this instance is currently subscribed with TcpEventDispatcher.
     */
    private boolean registered;
    private static MusicNotificationController instance;


    /**
     * The instance is created lazily on first use, and the second null check inside the lock
     * prevents two threads from each building one.
     */
    public static MusicNotificationController getInstance() {
        if (instance == null) {
            synchronized (MusicNotificationController.class) {
                if (instance == null) {
                    instance = new MusicNotificationController();
                }
            }
        }
        return instance;
    }

    public void register() {
        if (!registered) {
            TcpEventDispatcher.getInstance().register(this);
            registered = true;
        }
    }


    public void unregister() {
        if (registered) {
            TcpEventDispatcher.getInstance().unregister(this);
            registered = false;
        }
    }

    public void onCloseNotification(TcpMessage tcpMessage) {
        try {
            Logger2.log("closeNotification", JSON.toJSONString(tcpMessage));

            JSONObject jsonObject = JSON.parseObject(tcpMessage.getContent());
            // Content that parses to null is skipped.
            if (jsonObject != null) {
                String orderNo = jsonObject.getString("orderNo");
                // An absent or empty orderNo is ignored, so only a message naming an order stops
                // anything.
                if (!TextUtils.isEmpty(orderNo)) {
                    MusicManager.getInstance().stopForOrder(orderNo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TcpSubscribe({-1113, -1116, -1106})
    public void closeNotification(TcpMessage tcpMessage) {
        onCloseNotification(tcpMessage);
    }

    @TcpSubscribe(value = {-1113, -1116, -1106}, isBackground = true)
    public void closeNotificationBg(TcpMessage tcpMessage) {
        onCloseNotification(tcpMessage);
    }

    public void onOpenNotification(TcpMessage tcpMessage) {
        try {
            Logger2.log("openNotification", JSON.toJSONString(tcpMessage));

            JSONObject jsonObject = JSON.parseObject(tcpMessage.getContent());
            if (jsonObject != null) {
                String orderNo = jsonObject.getString("orderNo");
                String driverNo = jsonObject.getString("driverNo");
                // getIntValue yields 0 when "biz" is absent.
                int biz = jsonObject.getIntValue("biz");

                // Both the order and driver numbers are required, and a message lacking either is
                // ignored.
                if (!TextUtils.isEmpty(orderNo) && !TextUtils.isEmpty(driverNo)) {
                    MusicManager.getInstance().loadMusic(orderNo, driverNo, biz);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @TcpSubscribe(-1112)
    public void openNotification(TcpMessage tcpMessage) {
        onOpenNotification(tcpMessage);
    }

    @TcpSubscribe(value = -1112, isBackground = true)
    public void openNotificationBg(TcpMessage tcpMessage) {
        onOpenNotification(tcpMessage);
    }

    private void onMusicChange(TcpMessage tcpMessage) {
        try {
            Logger2.log("musicChange", JSON.toJSONString(tcpMessage));
            JSONObject jsonObject = JSON.parseObject(tcpMessage.getContent());
            if (jsonObject != null) {
                String orderNo = jsonObject.getString("orderNo");
                String driverNo = jsonObject.getString("driverNo");
                // The change message carries the business type under "bizType", while the open
                // message uses "biz".
                int biz = jsonObject.getIntValue("bizType");
                if (!TextUtils.isEmpty(orderNo) && !TextUtils.isEmpty(driverNo)) {
                    MusicManager.getInstance().loadMusic(orderNo, driverNo, biz);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @TcpSubscribe(-4602)
    public void musicChange(TcpMessage tcpMessage) {
        onMusicChange(tcpMessage);
    }

    @TcpSubscribe(value = -4602, isBackground = true)
    public void musicChangeBg(TcpMessage tcpMessage) {
        onMusicChange(tcpMessage);
    }

}
