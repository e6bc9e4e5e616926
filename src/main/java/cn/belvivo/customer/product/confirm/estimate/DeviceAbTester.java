/*
 * Runs an A/B experiment query for the current user and device and reports the three scene values
 * it gets back as a tracking event. queryAbTests first makes sure a device id is available,
 * fetching device info asynchronously when it is empty. dispatchQuery then chooses between a plain
 * query and one tied to an order number. Each query builds an ABQueryConfig with the current time,
 * city, user id when logged in, user type "1" and device id. Its success callback reads the user,
 * time and device scene params and sends them as param1 to param3. All methods are static and no
 * state is kept between calls.
 */
package cn.belvivo.customer.product.confirm.estimate;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.ab.manager.AbManager;
import belvivo.sdk.ab.model.ABQueryConfig;
import belvivo.sdk.devicefinger.Dto.UXDeviceInfo;
import belvivo.sdk.devicefinger.UXDefaultDeviceFingerManager;
import belvivo.sdk.devicefinger.callback.DeviceInfoCallback;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.track.TrackUtil2;
import cn.belvivo.common.config2.UserPrefs;

import java.util.HashMap;

public class DeviceAbTester {
    /**
     * 查询UX和AB 命中基础场景
     */
    public static void queryAbTests(String orderNo, final String cityCode) {
        // An empty id means device info is not yet known, so the query waits for the asynchronous
        // callback.
        final String deviceId = UXDefaultDeviceFingerManager.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            UXDefaultDeviceFingerManager.queryDeviceInfo(new DeviceInfoCallback() {
                @Override
                public void onResult(UXDeviceInfo uxDeviceInfo) {
                    // Re-read after the fetch, since the outer id was empty; the query is dropped
                    // if the info is null or the id is still empty.
                    String deviceId = UXDefaultDeviceFingerManager.getDeviceId();
                    if (uxDeviceInfo != null && !TextUtils.isEmpty(deviceId)) {
                        dispatchQuery(orderNo, cityCode, deviceId);
                    }
                }

                @Override
                public void onFailed(int i, String s) {
                    Logger2.log("queryUXDevice", "onFailed:" + i + "msg:" + s);
                    // On failure the query still runs, using the empty id captured before the
                    // fetch.
                    dispatchQuery(orderNo, cityCode, deviceId);
                }
            });
        } else {
            dispatchQuery(orderNo, cityCode, deviceId);
        }
    }

    private static void dispatchQuery(String orderNo, String cityCode, String deviceId) {
        // Any exception from building or starting either query is printed and swallowed, so
        // callers never see it.
        try {
            // A null or empty order number selects the query without an order.
            if (TextUtils.isEmpty(orderNo)) {
                queryWithoutOrder(deviceId, cityCode);
            } else {
                queryWithOrder(orderNo, cityCode, deviceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void queryWithoutOrder(String deviceId, String cityCode) {
        AbManager manager = new AbManager();
        ABQueryConfig abQueryConfig = new ABQueryConfig();
        abQueryConfig.setCurrentTime(System.currentTimeMillis());
        abQueryConfig.setCityCode(cityCode);
        // The user number is left unset when nobody is logged in.
        if (UserPrefs.getUser() != null) {
            abQueryConfig.setUserNo(UserPrefs.getUser().getId());
        }
        abQueryConfig.setUserType("1");
        abQueryConfig.setDeviceId(deviceId);

        manager.setListener(new AbManager.AbListener() {
            @Override
            public void onFail() {
                Logger2.log("ABManager", "onFail");
            }

            @Override
            public void onFinish() {
                Logger2.log("ABManager", "onFinish");
            }

            @Override
            public void onSuccess() {
                // 这里放基础场景下各个实验选择的命中值
                try {
                    // Values are read from the manager after load succeeds. An exception here only
                    // skips the tracking event; the success log below still runs.
                    String userParam = AbManager
                            .getParamValue("cccx_app_user_scene", "user_test", "type");
                    String timeParam = AbManager
                            .getParamValue("cccx_app_time_scene", "time_test", "type");
                    String deviceParam = AbManager
                            .getParamValue("cccx_app_device_scene", "device_test", "type");
                    HashMap<String, String> map = new HashMap<>();
                    map.put("param1", userParam);
                    map.put("param2", timeParam);
                    map.put("param3", deviceParam);
                    TrackUtil2.trackEvent("F5661893", null, map);
                    Logger2.log("ABManager", "v1:" + userParam + "v2:" + timeParam + "v3:" + deviceParam);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger2.log("ABManager", "onSuccess");
            }
        });

        // load starts the query, and results arrive through the listener set above.
        manager.load(abQueryConfig, EnvHelper.getBaseCap());
    }

    private static void queryWithOrder(final String orderNo, String cityCode, String deviceId) {
        AbManager manager = new AbManager();
        ABQueryConfig abQueryConfig2 = new ABQueryConfig();
        abQueryConfig2.setCurrentTime(System.currentTimeMillis());
        abQueryConfig2.setCityCode(cityCode);
        if (UserPrefs.getUser() != null) {
            abQueryConfig2.setUserNo(UserPrefs.getUser().getId());
        }
        abQueryConfig2.setUserType("1");
        abQueryConfig2.setDeviceId(deviceId);
        HashMap<String, String> extraInfo = new HashMap<>();
        // The order number is sent as demandNo in the extra info.
        extraInfo.put("demandNo", orderNo);
        abQueryConfig2.setExtraInfo(extraInfo);

        manager.setListener(new AbManager.AbListener() {
            @Override
            public void onFail() {
                Logger2.log("ABManager", "orderNo_onSuccess");
            }

            @Override
            public void onFinish() {
                Logger2.log("ABManager", "orderNo_onSuccess");
            }

            @Override
            public void onSuccess() {
                try {
                    // Values are read back by order number, the same key that is passed to fetch
                    // below.
                    String userParam = AbManager
                            .getStoredParamValue(orderNo, "cccx_app_user_scene", "user_test", "type");
                    String timeParam = AbManager.getStoredParamValue(orderNo, "cccx_app_time_scene", "time_test", "type");
                    String deviceParam = AbManager
                            .getStoredParamValue(orderNo, "cccx_app_device_scene", "device_test", "type");
                    HashMap<String, String> map3 = new HashMap<>();
                    map3.put("param1", userParam);
                    map3.put("param2", timeParam);
                    map3.put("param3", deviceParam);
                    TrackUtil2.trackEvent("F5661894", null, map3);
                    Logger2.log("ABManager", "vvv1:" + userParam + "vvv2:" + timeParam + "vvv3:" + deviceParam);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logger2.log("ABManager", "orderNo_onSuccess");
            }
        });
        // The order number passed here is the one getStoredParamValue uses in the success
        // callback.
        manager.fetch(abQueryConfig2, EnvHelper.getBaseCap(), orderNo);
    }
}
