/*
 * Sets up the TrackUtil2 analytics client and copies device, city, location and user values from
 * AppSettings and UserPrefs onto its shared instance. Setup runs only after the protocol flag is
 * set and only in the main process. The analytics app id is read from the manifest meta-data and
 * cached in a static field, so later reads skip the package manager. reportDeviceInfo sends one
 * device event carrying the channel, a navigation flag, the AMap navigation device id and the
 * 64-bit ABI list. setTrackUserId and setTrackValue later update the same instance that
 * initAnalytics configures.
 */
package cn.belvivo.common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.ProcessUtil;
import belvivo.sdk.track.TrackErrorListener;
import belvivo.sdk.track.TrackEvent;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.track.config.TrackConfigBuilder;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;

import com.amap.api.navi.AMapNavi;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsUtil {

    /**
     * Cached manifest value, null until a read succeeds, so an empty or failed read is retried on
     * the next call.
     */
    private static String analyticsAppId;

    /**
     * 获取 cpu 64 位架构信息
     */
    private static String getAbiInfo() {
        // Default returned below API 21, where Build.SUPPORTED_64_BIT_ABIS does not exist.
        String abi = "64abi_below_l";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // A 32-bit-only device has an empty array and gets the os.arch tag instead; a
                // device listing arm64-v8a and x86_64 yields "arm64-v8a,x86_64".
                if (Build.SUPPORTED_64_BIT_ABIS.length > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < Build.SUPPORTED_64_BIT_ABIS.length; i++) {
                        if (i > 0) {
                            stringBuilder.append(",");
                        }
                        stringBuilder.append(Build.SUPPORTED_64_BIT_ABIS[i]);
                    }
                    return stringBuilder.toString();
                } else {
                    abi = "64abi_arch_" + System.getProperty("os.arch");
                }
            } catch (Exception e) {
                e.printStackTrace();
                abi = "64abi_exception";
            }
        }
        return abi;
    }

    private static String readAnalyticsAppId(Application app) {
        // TextUtils.isEmpty treats null and "" alike, so an empty meta-data value is not reused
        // and is read again on each call.
        if (!TextUtils.isEmpty(analyticsAppId)) {
            return analyticsAppId;
        }
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);


            if (info != null) {
                // Any failure here, including an app with no meta-data bundle, lands in the catch
                // and leaves the cached value as it was.
                analyticsAppId = info.metaData.getString("TD_ANALYTICS_APP_ID");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return analyticsAppId;
    }

    public static void initAnalytics(Application app) {
        // Returns without touching TrackUtil2 until the protocol flag is set; a later call after
        // the flag is set performs the full setup.
        if(!AppSettings.isProtocolLoaded()){
            return;
        }
        // Other processes of the app skip setup, so TrackUtil2 is configured only in the main
        // process.
        if (!ProcessUtil.isMainProcess(app.getApplicationContext())) {
            return;
        }

        // May be null when the meta-data key is absent; it is passed to the builder as is.
        String appId = readAnalyticsAppId(app);
        TrackUtil2.init(app,
                new TrackConfigBuilder()
                        .setDebugMode(EnvHelper.isDebugMode())
                        .setBatchPolicy(20, 10000)
                        .setAppConfig(true, appId)
                        .setErrorListener(new TrackErrorListener() {
                            @Override
                            public void onError(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        })
                        .build()
        );

        // These setters run after init so they act on the instance that was just built.
        TrackUtil2.getInstance().setDeviceId(DeviceUtil.getDeviceId());
        TrackUtil2.getInstance().setCityCode(AppSettings.getLocationCityCode());
        TrackUtil2.getInstance().setAppType("1");
        TrackUtil2.getInstance().setDeviceFinger(AppSettings.getDeviceFinger());
        // The track value is set only when one is stored; an empty value leaves whatever the
        // instance already holds.
        if (!TextUtils.isEmpty(AppSettings.getTrackValue())) {
            TrackUtil2.getInstance().setTrackValue(AppSettings.getTrackValue());
        }
        // Latitude and longitude are set only when a location is stored.
        if (AppSettings.getCurrentLocation() != null) {
            TrackUtil2.getInstance().setLat(AppSettings.getCurrentLocation().getLat());
            TrackUtil2.getInstance().setLng(AppSettings.getCurrentLocation().getLng());
        }
        // The user id is attached only for a logged-in user; later logins can go through
        // setTrackUserId.
        if (UserPrefs.isLogin()) {
            TrackUtil2.getInstance().setUserId(UserPrefs.getUser().getId());
        }
    }

    public static void reportDeviceInfo(Activity activity, boolean isAutonavi) {
        try {
            // The whole event build sits in one try, so a failure in any lookup drops the event
            // instead of crashing the activity.
            TrackEvent event = new TrackEvent();
            event.setChannel(DeviceUtil.getChannelName());
            event.setAutonavi(isAutonavi ? "1" : "0");
            event.setStatus("0");
            Map<String, String> map = new HashMap<>();
            map.put("amapid_Q", AMapNavi.getDeviceId(activity.getApplicationContext()));
            map.put("abi", AnalyticsUtil.getAbiInfo());
            event.setExtras(map);
            TrackUtil2.sendDeviceEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置当前机器 用户 id
     */
    public static void setTrackUserId(String userId) {
        TrackUtil2.getInstance().setUserId(userId);
    }

    public static void setTrackValue(String value) {
        TrackUtil2.getInstance().setTrackValue(value);
    }
}
