/*
 * Initialises ConfigManager and the DynamicSdk2 engine with debug flags, the base key from
 * EnvHelper, app id 1 and three bundled fonts, then hands the started SDK the current uid and city
 * code. The anonymous DynamicSdk passed as scheme listener is how the SDK reaches back into the
 * host: it pulls device and screen metrics and the logged-in user's profile and location, and asks
 * the host to open a web page or show a message. Its getters read AppSettings, UserPrefs and the
 * device utilities at the moment they are called, so they report current state rather than state
 * at init time.
 */
package cn.belvivo.common.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.collection.ArrayMap;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.bean.user.UserInfo;
import belvivo.cccx.wrapper.base.debug.DebugUtil;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.cccx.wrapper.base.state.LocationHelper;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.devicefinger.UXDefaultDeviceFingerManager;
import belvivo.sdk.dynamic.DynamicSdk;
import belvivo.sdk.dynamic.DynamicSdk2;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.webview.H5UrlBuilder;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.Map;

public class DynamicBridgeInit {

    public static void initDynamic() {
        UserInfo userInfo = UserHelper.getUserInfo();

        // Falls back to an empty string when no user info is stored, so ConfigManager and
        // updateUidAndCityCode get "" instead of a missing user.
        String uid = "";
        if (userInfo != null) {
            uid = userInfo.getId();
        }

        ConfigManager.setDebug(EnvHelper.isDebugMode());

        // ConfigManager receives its debug flag before init; init uses the location city code,
        // while the final SDK update uses LocationHelper.resolveCityCode().
        ConfigManager.init(1, uid, AppSettings.getLocationCityCode(), EnvHelper.getBaseCap());

        //自定义字体
        Map<String, String> fontFamilies = new ArrayMap<>();
        // Keys are the font-family names the dynamic layouts refer to; values are relative paths
        // of the font files.
        fontFamilies.put("D-DIN-Bold", "fonts/D-DIN-Bold.ttf");
        fontFamilies.put("caocaonumber", "fonts/caocao_number.ttf");
        fontFamilies.put("Bebas-Regular", "fonts/Bebas-Regular.ttf");

        new DynamicSdk2.InitBuilder()
                .setDebug(DebugUtil.isDebuggable())//设置SDK 日志开关
                .setAppKey(EnvHelper.getBaseCap())//API Key
                .setAppId(1)//APP_ID
                .setFontFamilies(fontFamilies)//使用外部自定义字体
                .setSchemeListener(new DynamicSdk() {
                    @Override
                    public JSONObject getDeviceInfo() {
                        JSONObject object = new JSONObject();
                        // Looks up the platform status bar dimension by name; the height sent
                        // below stays in pixels, while screen width and height are converted to
                        // dp.
                        int resourceId = CommonUtil.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
                        float statusBarHeight = CommonUtil.getContext().getResources().getDimensionPixelSize(resourceId);
                        // Density is the px-per-dp factor sent as pixelDensity, letting the
                        // receiver convert between units; with density 3.0, 1080 px equals 360 dp.
                        float pxToDpScale = CommonUtil.getContext().getResources().getDisplayMetrics().density;
                        object.put("platform", "2");
                        object.put("model", MobileInfoUtils.getMobileModel());
                        object.put("brand", MobileInfoUtils.getMobileBrand());
                        String deviceId = DeviceUtil.getDeviceId();
                        object.put("deviceId", deviceId);
                        object.put("deviceFinger", UXDefaultDeviceFingerManager.getDeviceFinger());
                        object.put("appVersion", VersionUtils.getVersionName(CommonUtil.getContext()));
                        object.put("osVersion", MobileInfoUtils.getOSVersion());
                        object.put("network", DeviceUtil.getNetworkType());
                        object.put("statusBarHeight", statusBarHeight);
                        object.put("screenWidth", SizeUtil.pxToDp(DeviceUtil.getWidth()));
                        object.put("screenHeight", SizeUtil.pxToDp(DeviceUtil.getHeight()));
                        object.put("pixelDensity", pxToDpScale);
                        // Passes the time-sync offset held by the RetrofitClient config.
                        object.put("timeOffset", RetrofitClient.getInstance().getConfig().getTimeSync().timeOffset);
                        return object;
                    }

                    @Override
                    public JSONObject getUserInfo() {
                        JSONObject object = new JSONObject();
                        // A logged-out user gets only isLogin false, so consumers must check that
                        // flag before reading any other key.
                        if (UserPrefs.isLogin()) {
                            User user = UserPrefs.getUser();
                            object.put("uid", user.getId());
                            object.put("name", user.getName());
                            object.put("phone", user.getPhone());
                            // cityCode and logicCityCode both carry the fallback city code, while
                            // locPreCityCode carries the best city code.
                            object.put("cityCode", AppSettings.getFallbackCityCode());
                            object.put("logicCityCode", AppSettings.getFallbackCityCode());
                            object.put("locPreCityCode", AppSettings.getBestCityCode());
                            // lat and lng are added only when a location is stored; the location
                            // key is put either way and holds null when there is none.
                            if (AppSettings.getCurrentLocation() != null) {
                                object.put("lat", AppSettings.getCurrentLocation().getLat());
                                object.put("lng", AppSettings.getCurrentLocation().getLng());
                            }
                            object.put("location", AppSettings.getCurrentLocation());
                            object.put("token", user.getToken());
                            object.put("photo", user.getPhoto());
                            object.put("liveCityCode", user.getLiveCityCode());
                            object.put("userType", "1");
                            object.put("appType", "0");
                            object.put("isLogin", true);
                        } else {
                            object.put("isLogin", false);
                        }
                        return object;
                    }

                    @Override
                    public void openUrl(String url) {
                        //跳转h5界面
                        H5UrlBuilder.openWebView(url, true);
                    }

                    @Override
                    public void showMessage(String message, int code) {
                        //消息弹框
                        try {
                            // Posts to the main looper so the toast is shown on the UI thread even
                            // when the SDK calls from another thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showMessage(message);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                })
                .start();//启动SDK

        // Runs after start() so the running SDK receives the uid and the city code resolved by
        // LocationHelper.
        DynamicSdk2.updateUidAndCityCode(uid, LocationHelper.resolveCityCode());
    }
}
