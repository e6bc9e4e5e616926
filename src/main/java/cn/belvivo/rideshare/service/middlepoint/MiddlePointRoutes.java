/*
 * Holds the route list whose entries get a location report on each tick of the bound
 * MiddlePointService's trigger, and manages that service's binding. addRoutes first stages routes
 * in driverRoutes whatever their type. startService then moves them into passengerRoutes and
 * either binds the service or reconfirms its trigger. stopIfIdle removes a route and, once the
 * list is empty, cancels the trigger, unbinds and releases TCP listeners. uploadLocation sends one
 * socket message per remaining route and prunes stale entries as it goes.
 */
package cn.belvivo.rideshare.service.middlepoint;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.netty.bean.Msg;
import belvivo.sdk.netty.callback.ConnectionCallback;

import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.socket.SocketManager;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.rideshare.home.entity.PendTravelInfo;
import cn.belvivo.rideshare.service.tcp.TcpListenerRegistry;
import cn.belvivo.rideshare.utils.DateTimeUtils;
import cn.belvivo.rideshare.utils.EmptyUtils;
import cn.belvivo.rideshare.utils.RideshareUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MiddlePointRoutes {
    private static String deviceId;
    /**
     * Staging list filled by addRoutes for both types; the name does not limit it to driver trips.
     */
    private static List<RouteItem> driverRoutes = new ArrayList<>();
    private static List<RouteItem> passengerRoutes = new ArrayList<>();
    /**
     * Set while bound; the cast works because the service returns its LocalBinder within the same
     * process.
     */
    static TriggerProvider serviceBinder;
    static ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            serviceBinder = (TriggerProvider) iBinder;
            // Polling starts as soon as the binding is established.
            serviceBinder.getTrigger().onConfirm();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            serviceBinder = null;
        }
    };

    private static final ConnectionCallback msgCallback = new ConnectionCallback() {
        @Override
        public void onOpen() {
            Logger2.g("Middle", "MsgCallBack:success");
        }

        @Override
        public void onMessage(Msg msg) {
            Logger2.g("Middle", msg.toString());
        }

        @Override
        public void onClose() {
            Logger2.g("Middle", "fail:" + DateTimeUtils.getServerTime());
        }

        @Override
        public void timeout() {
            Logger2.g("Middle", "timeout:" + DateTimeUtils.getServerTime());
        }
    };

    /**
     * Driver trips (type 2) use the driver route id and all others the passenger route id.
     * Inactive trips are skipped, and items equal by RouteItem.equals are added once.
     */
    static void addRoutes(List<PendTravelInfo> list, int type) {
        if (CollectionUtils.isEmpty(list)) return;
        for (PendTravelInfo travelInfo : list) {
            String userId = RideshareUtils.getCurrentUserId();
            RouteItem item;
            if (type == 2) {
                item = new RouteItem(travelInfo.getDriverRouteId(), travelInfo.getOrderId(), userId, type, travelInfo.getStartTime());
            } else {
                item = new RouteItem(travelInfo.getPassengerRouteId(), travelInfo.getOrderId(), userId, type, travelInfo.getStartTime());
            }
            if (!isRouteActive(travelInfo.getRouteStatus(), travelInfo.getStartTime())) continue;
            if (!getDriverRoutes().contains(item)) {
                getDriverRoutes().add(item);
            }
        }
    }

    /**
     * A trip is active only when it started no more than two days ago (2*24*3600*1000 =
     * 172,800,000 ms, which fits in an int) and its status lies in 31 to 61 inclusive. Example: a
     * status-41 trip that started three days ago fails the age check.
     */
    static boolean isRouteActive(int routeStatus, long startTime) {
        long current = DateTimeUtils.getServerTime();
        if (current - startTime > 2 * 24 * 3600 * 1000) {
            return false;
        }
        return routeStatus >= 31 && routeStatus <= 61;
    }

    public static void clearRoutes() {
        getDriverRoutes().clear();
    }

    /**
     * Replaces rather than merges: the passenger routes become exactly the staged set, and staging
     * is emptied.
     */
    private static void moveRoutesToPassenger() {
        if (passengerRoutes == null) passengerRoutes = new ArrayList<>();
        passengerRoutes.clear();
        passengerRoutes.addAll(getDriverRoutes());
        getDriverRoutes().clear();
    }

    private static List<RouteItem> getDriverRoutes() {
        if (driverRoutes == null) driverRoutes = new ArrayList<>();
        return driverRoutes;
    }

    static boolean hasPassengerRoutes() {
        return passengerRoutes.size() > 0;
    }

    /**
     * Removes at most the first route that matches either the order id or the route id.
     */
    static void removeRoute(String orderId, String routeId) {
        Iterator<RouteItem> iterator = passengerRoutes.iterator();
        while (iterator.hasNext()) {
            RouteItem routeItem = iterator.next();
            if (TextUtils.equals(routeItem.getOrderId(), orderId) || TextUtils.equals(routeItem.getRouteId(), routeId)) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * An empty staged set ends in stopIfIdle, which tears the service down.
     */
    static void startService() {
        moveRoutesToPassenger();
        if (!EmptyUtils.isEmptyList(passengerRoutes)) {
            // Binding is asynchronous, so onConfirm runs in onServiceConnected; when already
            // bound, the trigger is reconfirmed directly, which restarts its timer.
            if (serviceBinder == null) {
                Logger2.g("Middle", "bind MiddlePointService");
                Intent intent = new Intent(CommonUtil.getContext(), MiddlePointService.class);
                intent.setPackage(CommonUtil.getContext().getPackageName());
                CommonUtil.getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            } else {
                serviceBinder.getTrigger().onConfirm();
            }
            TcpListenerRegistry.init();
        } else {
            stopIfIdle("", "");
        }
    }

    static void stopIfIdle(String routeId, String orderId) {
        removeRoute(orderId, routeId);
        // Teardown happens only once no passenger route remains.
        if (!EmptyUtils.isEmptyList(passengerRoutes)) return;
        if (serviceBinder != null) {
            serviceBinder.getTrigger().onCancel();
            serviceBinder = null;
        }
        // unbindService throws when the connection is not registered, for example if the service
        // was never bound; swallowing that lets teardown continue.
        try {
            CommonUtil.getContext().getApplicationContext().unbindService(serviceConnection);
        } catch (Throwable ignore) {
        }

        TcpListenerRegistry.release();
        // With no passenger routes left, keep-alive is dropped unless a recording is still
        // running.
        MiddlePointManager.getInstance().startKeepAlive();
    }

    static void clearAndStop(Context context) {
        // Clearing first ensures stopIfIdle sees an empty list and tears everything down.
        passengerRoutes.clear();
        stopIfIdle("", "");
    }

    // tcp连接，上报位置
    public static void uploadLocation(CaocaoAddressInfo aMapLocation) {
        // A fix at exactly 0,0 is treated as no fix.
        if (aMapLocation == null) return;
        if (aMapLocation.getLat() == 0 && aMapLocation.getLng() == 0) return;
        Iterator<RouteItem> iterator = passengerRoutes.iterator();
        while (iterator.hasNext()) {
            RouteItem routeItem = iterator.next();
            // Entries with no order or user id, a non-positive type, or a start more than two days
            // back are removed for good instead of being reported.
            if (TextUtils.isEmpty(routeItem.getOrderId()) || TextUtils.isEmpty(routeItem.getUserId()) || routeItem.getType() <= 0 ||
                    DateTimeUtils.getServerTime() - routeItem.getStartTime() > 2 * 24 * 3600 * 1000) {
                iterator.remove();
                continue;
            }
            Msg msg = new Msg();
            // Driver routes (type 2) are sent with command 3507 and all others with 3508.
            int cmd = routeItem.getType() == 2 ? 3507 : 3508;
            // The device id is looked up once and cached in the static field.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = DeviceUtil.getDeviceId();
            }
            // Fifteen comma-separated fields in fixed order, with a literal 0 in sixth place and A
            // after the provider, beginning with the route id and ending with the order id.
            String content = routeItem.getRouteId() + "," +
                    aMapLocation.getLng() + "," +
                    aMapLocation.getLat() + "," +
                    aMapLocation.getAccuracy() + "," +
                    aMapLocation.getSpeed() + "," +
                    "0" + "," +
                    deviceId + "," +
                    routeItem.getUserId() + "," +
                    aMapLocation.getProvider() + ",A," +
                    aMapLocation.getDirection() + "," +
                    aMapLocation.getAltitude() + "," +
                    aMapLocation.getCityCode() + "," +
                    UserPrefs.getUser().getLiveCityCode() + "," +
                    routeItem.getOrderId();

            Logger2.g("Middle", "content=" + content + ";cmd=" + cmd + " id:" + msg.getId());
            // Each message asks for confirmation; msgCallback only logs the open, message, close
            // and timeout callbacks.
            msg.setNeedConfirm(true);
            msg.setContent(content);
            msg.setCmd((short) cmd);
            SocketManager.sendMsg(msg, msgCallback);
        }
    }
}
