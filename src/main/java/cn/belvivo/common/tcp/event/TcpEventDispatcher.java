/*
 * Routes socket messages on one channel to public methods marked with TcpSubscribe and calls them
 * by reflection. The constructor installs a socket listener that passes each non-null message to
 * dispatch. register scans a subscriber's declared methods into SubscriberMethod lists keyed by
 * the subscriber object. dispatch filters each entry by command, business type and foreground
 * state. Subscribers with background methods are tracked, and the channel is unregistered from
 * SocketManager once the last of them leaves.
 */
package cn.belvivo.common.tcp.event;

import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.netty.bean.Msg;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.event2.BindSuccessEvent;
import cn.belvivo.common.socket.MsgListener;
import cn.belvivo.common.socket.SocketManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import belvivo.sdk.log.Logger2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TcpEventDispatcher {
    // abstract, static, bridge (0x40) and synthetic (0x1000) methods are skipped
    private static final int IGNORED_MODIFIERS = Modifier.ABSTRACT | Modifier.STATIC | 0x40 | 0x1000;

    /**
     * Keyed by the subscriber instance. ConcurrentHashMap gives weakly consistent iteration, so
     * dispatch does not throw when register or unregister run concurrently.
     */
    private ConcurrentHashMap<Object, List<SubscriberMethod>> subscribers;
    /**
     * Subscribers declaring at least one background method; unregister releases the channel when
     * this becomes empty.
     */
    private List<Object> backgroundOwners;
    private final int channel;

    /**
     * Linear scan; an annotation left at its default holds the single cmd 0.
     */
    private boolean containsCmd(short[] array, short value) {
        for (short item : array) {
            if (item == value) {
                return true;
            }
        }
        return false;
    }

    private static volatile TcpEventDispatcher instance = null;

    /**
     * Double-checked locking on the volatile field; the shared instance listens on channel 5.
     */
    public static TcpEventDispatcher getInstance() {
        if (instance == null) {
            synchronized (TcpEventDispatcher.class) {
                if (instance == null) {
                    instance = new TcpEventDispatcher(5);
                }
            }
        }
        return instance;
    }


    /**
     * Each construction registers this object with EventBus and adds a listener on the channel, so
     * every instance stays reachable from both.
     */
    public TcpEventDispatcher(int channel) {
        this.channel = channel;
        subscribers = new ConcurrentHashMap<>();
        backgroundOwners = new ArrayList<>();
        EventBus.getDefault().register(this);
        registerTcpListener(channel);
    }


    private void dispatch(Msg msg) {
        try {
            Iterator<Map.Entry<Object, List<SubscriberMethod>>> it = subscribers.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Object, List<SubscriberMethod>> entry = it.next();
                List<SubscriberMethod> methods = entry.getValue();
                for (SubscriberMethod method : methods) {
                    // Methods are skipped unless the message's cmd is among their declared
                    // commands.
                    if (!containsCmd(method.getCmds(), msg.getCmd())) {
                        continue;
                    }

                    if (isBizMismatch(method.getBiz(), msg)) {
                        continue;
                    }

                    // Together with the next check, a background method runs only while the app is
                    // not in the foreground, and any other method runs only while it is.
                    if(method.isBackground() && ActivityStateMonitor.isAppOnForeground()){
                        continue;
                    }

                    if(!method.isBackground() && !ActivityStateMonitor.isAppOnForeground()){
                        continue;
                    }

                    // A failing invocation is printed and skipped, so the remaining methods still
                    // receive the message.
                    try {
                        Object target = entry.getKey();
                        if (method.takesMessage()) {
                            method.getMethod().invoke(target, new TcpMessage(msg.getCmd(), msg.getContent()));
                        } else {
                            method.getMethod().invoke(target);
                        }
                    } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            }
        }catch (Exception e){
            // Any other exception ends this dispatch and is tracked with param2 "1"; unregister
            // reports "2" and register reports "3".
            HashMap<String,String> map = new HashMap<>();
            map.put("param1",e.getMessage());
            map.put("param2","1");
            TrackUtil2.track("F5864132",null,map);
        }
    }


    //返回true表示业务类型不匹配
    private boolean isBizMismatch(int registBiz, Msg msg) {
        // Returns true only if the registered biz is nonzero, the content parses to a JSON object,
        // and its nonzero bizType differs. Example: registered 3 and content {"bizType":5} gives
        // true, so the method is skipped. Content {"bizType":3}, or content lacking bizType (read
        // as 0), gives false and the method is called.
        if (registBiz == 0) {
            return false;
        }
        if (TextUtils.isEmpty(msg.getContent())) {
            return false;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = JSON.parseObject(msg.getContent());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Content that fails to parse counts as a match rather than a mismatch.
        if (jsonObject == null) {
            return false;
        }
        int realBiz = jsonObject.getIntValue("bizType");
        if (realBiz == 0) {
            return false;
        }
        return registBiz != realBiz;
    }

    private void registerTcpListener(int channel) {
        SocketManager.registerMsgListener(channel, new MsgListener() {
            @Override
            public boolean onMsgReceived(Msg msg) {
                if (msg != null) {
                    Logger2.log("TcpEvent", "收到tcp：cmd = " + msg.getCmd() + "，content = " + msg.getContent());
                    dispatch(msg);
                }
                return false;
            }
        });
    }

    @Subscribe
    public void bindSuccess(BindSuccessEvent event) {
        // Synthetic cmd 1 message with no content set. It reaches every cmd-1 subscriber whose
        // foreground state matches, with empty content passing the biz check.
        Msg msg = new Msg();
        msg.setCmd((short) 1);
        dispatch(msg);
    }

    public void register(Object subscriber) {
        // getDeclaredMethods returns only this class's own methods, so annotated methods inherited
        // from superclasses are never registered.
        Class clazz = subscriber.getClass();
        Method[] methods = clazz.getDeclaredMethods();

        List<SubscriberMethod> list = new ArrayList<>();
        boolean userTcp = false;
        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            int modifier = method.getModifiers();
            // Only public methods that are not abstract, static, bridge or synthetic are
            // considered.
            if ((modifier & Modifier.PUBLIC) != 0 && (modifier & IGNORED_MODIFIERS) == 0) {
                TcpSubscribe tcpSubscribe = method.getAnnotation(TcpSubscribe.class);
                if (tcpSubscribe == null) {
                    continue;
                }
                int biz = tcpSubscribe.biz();

                Class[] params = method.getParameterTypes();
                boolean takeMessage = params.length == 1 && params[0] == TcpMessage.class;

                SubscriberMethod subscriberMethod = new SubscriberMethod();
                subscriberMethod.setCmds(tcpSubscribe.value());
                subscriberMethod.setBiz(biz);
                subscriberMethod.setTakesMessage(takeMessage);
                subscriberMethod.setMethod(method);
                subscriberMethod.setBackground(tcpSubscribe.isBackground());
                list.add(subscriberMethod);
                // SocketManager.register runs for every background method, while the owner is
                // added at most once and only if not already listed.
                if(tcpSubscribe.isBackground()){
                    SocketManager.register(channel);
                    if(!userTcp && !backgroundOwners.contains(subscriber)){
                        backgroundOwners.add(subscriber);
                        userTcp = true;
                    }
                }
            }
        }

        // Classes without annotated methods are not stored; registering the same object again
        // replaces its earlier list.
        if (list.size() > 0) {
            try {
                subscribers.put(subscriber, list);
            } catch (Exception e) {
                HashMap<String,String> map = new HashMap<>();
                map.put("param1",e.getMessage());
                map.put("param2","3");
                TrackUtil2.track("F5864132",null,map);
            }
        }
    }

    public void unregister(Object subscriber) {
        try {
            subscribers.remove(subscriber);
        } catch (Exception e) {
            HashMap<String, String> map = new HashMap<>();
            map.put("param1", e.getMessage());
            map.put("param2","2");
            TrackUtil2.track("F5864132", null, map);
        }
        // The channel is released only when this subscriber was a background owner and was the
        // last one.
        if(backgroundOwners.remove(subscriber)){
            if(backgroundOwners.size() == 0){
                SocketManager.unregister(channel);
            }
        }
    }
}
