/*
 * Runs the app's repeating location updates and fans each result out to app settings, tracking,
 * feature modules and search setup. startLocation lazily builds one shared manager and client, and
 * only does so with fine-location permission. The client's listener routes every result through
 * onLocationResult, which stores successful fixes, tracks failures, forwards results to modules
 * while the app is in the foreground, and then runs two one-time reports. Static flags hold the
 * shared state: locating blocks double starts, while firstReport, cityReported and initPending
 * each let their step run once per process.
 */
package cn.belvivo.common.location;

import android.Manifest;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.map.adapter.location.CaocaoLocationClient;
import belvivo.sdk.map.adapter.location.CaocaoLocationManager;
import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.cmap.location.CCLocation;
import belvivo.sdk.module.manager.UXModuleManager;
import belvivo.sdk.module.intef.IModuleCenter;
import belvivo.sdk.permission.PermissionManager;
import belvivo.sdk.realtime.MarketManager;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.module.search.SearchManager;
import cn.belvivo.common.utils.LocationMakeupReporter;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;

public class AppLocationManager {

    /**
     * Cleared after the first result of any kind, so only the first outcome is tracked.
     */
    private static boolean firstReport = true;

    private static CaocaoLocationManager locationManager;
    private static CaocaoLocationClient locationClient;

    private static boolean locating;

    private static boolean initPending = true;

    public static boolean isLocating() {
        return locating;
    }

    public static void onLocationResult(int resultCode, CaocaoAddressInfo info) {

        // Result code 0 is treated as success; only then is the address stored and passed to the
        // makeup reporter.
        if(resultCode == 0) {
            Logger2.info("AppLocationManager", "定时定位成功，定位信息：" + JSON.toJSONString(info));
            AppSettings.updateLocation(info);
            LocationMakeupReporter.reportMakeupLocation(info);
        } else {
            HashMap<String, String> args = new HashMap<>();
            args.put("param1", resultCode + "");
            TrackUtil2.trackEventWithParams("F1001001", null, args);
        }

        //分发位置信息
        if (ActivityStateMonitor.isAppOnForeground()) {
            List<IModuleCenter> moduleCenters = UXModuleManager.getAllModuleEnters();
            if (moduleCenters != null) {
                for (IModuleCenter m : moduleCenters) {
                    // A module that throws is skipped silently, so the remaining modules and the
                    // reports below still run.
                    try {
                        m.onLocationListener(resultCode,info);
                    } catch (Exception e) {
                    }
                }
            }
        }

        reportLocationStatus(resultCode);

        //上报定位服务成功后第一次的城市
        reportCityOnFirstFix(resultCode, info);
    }

    private static boolean cityReported = false;

    /**
     * 首次定位成功后, 上报定位到的城市
     */
    private static void reportCityOnFirstFix(int resultCode, CaocaoAddressInfo info) {

        // A failed result, or a success with an empty city code, leaves cityReported false so a
        // later fix can try again. For example, a first fix without a city code followed by one
        // with a code reports the second.
        if (resultCode != 0 || cityReported) {
            return;
        }

        String moveCityCode = info.getCityCode();
        if (TextUtils.isEmpty(moveCityCode)) {
            return;
        }
        cityReported = true;
        Logger2.info("AppLocationManager", "首次定位的时候,moveCityCode：" + moveCityCode);

        double lat = info.getLat();
        double lng = info.getLng();
        String latStr = lat + "";
        String lngStr = lng + "";
        TrackUtil2.getInstance().setCityCode(moveCityCode);
        TrackUtil2.getInstance().setLongitude(lng);
        TrackUtil2.getInstance().setLatitude(lat);

        // 定位在哪个城市的埋点
        HashMap<String, String> trackArgs = new HashMap<>();
        trackArgs.put("city", moveCityCode);
        trackArgs.put("Latitude", latStr);
        trackArgs.put("Longitude", lngStr);
        TrackUtil2.trackEventWithParams("E030705", null, trackArgs);

        MarketManager.getInstance().updateLocation(moveCityCode, lat, lng);
        ConfigManager.updateCityCode(moveCityCode);
    }

    public static void startLocation() {
        // Repeated starts are ignored while locating. The manager is created before the permission
        // check, so a refused start still leaves it built for later.
        if (locating) {
            return;
        }

        if (locationManager == null) {
            locationManager = CCLocation.getInstance().createLocationManager();
        }

        // Without permission the method returns with locating still false, so a later call tries
        // again.
        if(!PermissionManager.hasPermission(CommonUtil.getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            Logger2.info("AppLocationManager", "没有定位权限,不触发定位");
            return;
        }

        if(locationClient == null) {
            // Created only on the first permitted start and reused afterward, so the listener and
            // the arguments passed here stay fixed for the life of the process.
            locationClient = locationManager.startLocationIntervalSelfControl(CommonUtil.getContext(),
                    10 * 1000, true, true, true, 30 * 1000, new CaocaoLocationListener() {
                        @Override
                        public void onLocationListener(int resultCode, CaocaoAddressInfo addressInfo) {
                            Logger2.info("AppLocationManager", "定时定位回调,错误码:" + resultCode);

                            //处理定位结果参数
                            AppLocationManager.onLocationResult(resultCode, addressInfo);

                            // 首次回调并且有定位权限时初始化
                            if(initPending && PermissionManager.hasPermission(CommonUtil.getContext(),
                                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                                SearchManager.loadConfig();
                                // Cleared only after an init that passed the permission check, so
                                // SearchManager.loadConfig runs once per process.
                                initPending = false;
                            }
                        }
                    });
        }

        locationClient.startLocation();
        locating = true;

        Logger2.info("AppLocationManager", "开始定位");
    }

    public static void stopLocation() {
        // If no client was ever built, this only clears the flag. The client object is kept, so a
        // later startLocation resumes the same one.
        if(locationClient != null) {
            locationClient.stopLocation();

            Logger2.info("AppLocationManager", "关闭定位");
        }

        locating = false;
    }

    private static void reportLocationStatus(int locationResultCode) {
        // Success sends one pair of events and failure sends the failure event with its result
        // code; either way, later calls do nothing.
        if (firstReport) {
            if (locationResultCode == 0) {
                TrackUtil2.trackEventWithExtra("F000231", "");
                TrackUtil2.trackEvent("F000274");
            } else {
                HashMap<String, String> args = new HashMap<>();
                args.put("param1", "2");
                args.put("param2", locationResultCode + "");
                args.put("param3", "");
                TrackUtil2.trackEventWithParams("F000231", "", args);

                TrackUtil2.trackEvent("F000276");
            }
            firstReport = false;
        }
    }
}
