/*
 * Regular tracking record backed by a small free list of reusable instances. obtain pops the head
 * of a static singly linked list under POOL_LOCK, or allocates a new instance when the list is
 * empty. recycle zeroes or nulls every serialized field, then pushes the object back unless
 * MAX_POOL_SIZE instances are already held. A caller must not touch an event after recycling it,
 * because another thread may obtain and refill it.
 */
package belvivo.sdk.track;

import java.util.Map;

/**
 * 普通埋点事件的上报结构，字段名即上报 json 的 key（Gson 按字段名序列化）。
 * 对象从池中取用以减少频繁埋点时的对象分配。
 */
final class UXTrackEvent {

    /**
     * Caps the number of pooled instances. Once 10 are held, further recycled events are not
     * linked and are left for the garbage collector.
     */
    private static final int MAX_POOL_SIZE = 10;
    private static final Object POOL_LOCK = new Object();
    /**
     * Head of the free list. A null head means the pool is empty, and obtain then allocates a new
     * instance.
     */
    private static UXTrackEvent pool;
    /**
     * The pool size and the list head are read and changed only inside POOL_LOCK. The size is
     * checked against the cap before each push.
     */
    private static int poolSize = 0;

    /** 对象池链表，transient 不参与序列化 */
    private transient UXTrackEvent next;
    private int event_type;
    private long log_time;
    private long est;
    private String event_id;
    private String source_id;
    private String platform;
    private String app_version;
    private String oaid;
    private String app_download_channel;
    private String param1;
    private String param2;
    private String param3;
    private String param4;
    private String param5;
    private String ab_version;
    private Map<String, String> params;
    private String is_important_event;
    private String user_account;
    private String device_id;
    private String logic_type;
    /**
     * After recycle, 0 here means unset. As primitives, lat and lgt are still written as 0.0
     * rather than being omitted.
     */
    private double lat;
    private double lgt;
    private String city_id;
    private String is_new;
    private String fingerprint;

    /**
     * The constructor is private so that instances come only from obtain.
     */
    private UXTrackEvent() {
    }

    /**
     * 从对象池取一个已清空的事件，用完后调用 {@link #recycle()}
     */
    public static UXTrackEvent obtain() {
        synchronized (POOL_LOCK) {
            if (pool != null) {
                UXTrackEvent event = pool;
                pool = event.next;
                // Clearing next detaches the popped event, so the rest of the list is not kept
                // reachable through it.
                event.next = null;
                poolSize--;
                return event;
            }
        }
        // This allocation runs outside the lock because it touches no shared state.
        return new UXTrackEvent();
    }

    /**
     * 清空所有字段并放回对象池
     */
    public void recycle() {
        // The fields are cleared before the lock is taken, so the object is already blank by the
        // time another thread can pop it.
        event_type = 0;
        log_time = 0;
        est = 0;
        event_id = null;
        source_id = null;
        platform = null;
        app_version = null;
        oaid = null;
        app_download_channel = null;
        param1 = null;
        param2 = null;
        param3 = null;
        param4 = null;
        param5 = null;
        ab_version = null;
        params = null;
        is_important_event = null;
        user_account = null;
        device_id = null;
        logic_type = null;
        lat = 0;
        lgt = 0;
        city_id = null;
        is_new = null;
        fingerprint = null;
        synchronized (POOL_LOCK) {
            // If the pool is full, the object is not linked. For example, with poolSize at 10 the
            // check fails and the cleared event is simply dropped.
            if (poolSize < MAX_POOL_SIZE) {
                next = pool;
                pool = this;
                poolSize++;
            }
        }
    }
    public void setEvent_type(int event_type) {
        this.event_type = event_type;
    }

    public void setLog_time(long log_time) {
        this.log_time = log_time;
    }

    public void setEst(long est) {
        this.est = est;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setApp_download_channel(String app_download_channel) {
        this.app_download_channel = app_download_channel;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public void setParam4(String param4) {
        this.param4 = param4;
    }

    public void setParam5(String param5) {
        this.param5 = param5;
    }

    public String getAb_version() {
        return ab_version;
    }

    public void setAb_version(String ab_version) {
        this.ab_version = ab_version;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setIs_important_event(String is_important_event) {
        this.is_important_event = is_important_event;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setLogic_type(String logic_type) {
        this.logic_type = logic_type;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLgt(double lgt) {
        this.lgt = lgt;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }
}
