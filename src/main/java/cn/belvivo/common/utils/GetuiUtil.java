/*
 * Configures and starts the GS SDK and the OneID SDK from Getui, each only when both the feature
 * switch and the user switch are on. configGsSdk sets collection and upload intervals and
 * pre-inits GsManager, and init4 then runs the full GS init followed by OneID. The GTC id and the
 * OneAID are forwarded to one static OneIdCallback. The SDK callbacks read that field when they
 * fire, so a callback set after an id arrives misses it.
 */
package cn.belvivo.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.UserPrefs;

import com.alibaba.fastjson.JSON;
import com.getui.gs.ias.core.GsConfig;
import com.getui.gs.sdk.GsManager;
import com.getui.gs.sdk.IGtcIdCallback;
import com.getui.oneid.OneCallback;
import com.getui.oneid.OneIDManager;

import java.util.HashMap;

public class GetuiUtil {

    /**
     * Single listener shared by both SDK callbacks; setting a new one replaces the old, and null
     * stops delivery.
     */
    private static OneIdCallback callback;

    public static void configGsSdk(boolean isSwitchOpen, boolean isUserOpen, Context context) {

        if (isSwitchOpen && isUserOpen) {

            GsConfig.setDebugEnable(EnvHelper.isDebugMode());//调试开关

            GsConfig.setMacInterval(context, 24);         // mac 更新间隔
            GsConfig.setAdvertisingIdInterval(context, 24);//广告id 获取间隔
            GsConfig.setSerialNumberInterval(context, 24);  //设备码的更新间隔
            GsConfig.setIccIdInterval(context, 24);   //IccId 的更新间隔
            GsConfig.setLocationGPSInterval(context, 120);//设置位置更新间隔
            GsConfig.setEventUploadInterval(60 * 1000);  //事件上报间隔
            GsConfig.setProfileUploadInterval(60 * 1000); //画像上报间隔
            GsConfig.setSessionTimeoutMillis(60 * 1000); //会话超时时长
            GsConfig.setMinAppActiveDuration(5 * 1000); //会话最短有效时长
            GsConfig.setMaxAppActiveDuration(60 * 60 * 1000);//会话最长有效时长
            // preInit runs last, after every interval has been set.
            GsManager.getInstance().preInit(context);
        }
    }

    /**
     * 初始化各个渠道的sdk
     */
    public static void init4(boolean isSwitchOpen, boolean isUserOpen, Context context) {

        if (!UserPrefs.isLogin()) {
            Logger3.i("GetuiUtil", "用户未登录，不进行初始化");
        }

        // GS init runs first so that the OneID app-list, cell and location switches it sets are in
        // place before OneID initialises.
        initGsSdk(isSwitchOpen, isUserOpen, context);
        initOneId(isSwitchOpen, isUserOpen, context);

    }


    private static void initGsSdk(boolean isSwitchOpen, boolean isUserOpen, Context context) {


        if (isSwitchOpen && isUserOpen) {
            //统一初始化入口

            GsManager.getInstance().init(context);
            GsConfig.setInstallChannel(DeviceUtil.getChannelName());//设置安装包的渠道号

            // App-list and cell collection are always turned off; location collection follows
            // whether fine location is granted at this moment.
            OneIDManager.getInstance().setAppListEnable(context, false);   //OAID 应用列表采集开关
            OneIDManager.getInstance().setCellInfoEnable(context, false);  //OAID 基站信息采集开关


            OneIDManager.getInstance().setLocationEnable(context, hasLocationPermission(context));//OAID 位置信息采集开关

            GsManager.getInstance().setGtcIdCallback(new IGtcIdCallback() {
                @Override
                public void onGetGtcId(String gtcId) {
                    Logger3.i("GetuiUtil", "onGetGtcId: " + gtcId);
                    if (callback != null) {
                        callback.onGetGtcId(gtcId);
                    }
                }
            });
        }
    }

    public static boolean hasLocationPermission(Context context) {
        // Only fine location counts, so an app granted only coarse location gets false.
        boolean hasLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        return hasLocationPermission;
    }

    private static void initOneId(boolean isSwitchOpen, boolean isUserOpen, Context context) {

        if (isSwitchOpen && isUserOpen) {
            // When OneID already holds a non-empty OneAID, it is delivered straight away and
            // initialize is skipped, so repeated calls do not initialise it again.
            if (OneIDManager.getInstance().getOneResponse() != null &&
                    !TextUtils.isEmpty(OneIDManager.getInstance().getOneResponse().getOneAID())) {
                String oneId = OneIDManager.getInstance().getOneResponse().getOneAID();
                //如果不为空，则直接获取，不再初始化
                if (callback != null) {
                    callback.onOneId(oneId);
                }
                Logger3.i("GetuiUtil", "oneId 已经存在 = " + oneId);
                return;
            }
            OneIDManager.getInstance().initialize(context.getApplicationContext(), new OneCallback() {
                @Override
                public void onSuccess(String oneIDInfo) {
                    try {
                        // The success payload is parsed as JSON and the id is read from its oneAID
                        // key; a parse failure is swallowed by the catch below.
                        String oneId = JSON.parseObject(oneIDInfo).getString("oneAID");
                        if (callback != null) {
                            callback.onOneId(oneId);
                        }
                        Logger3.i("GetuiUtil", "oneId = " + oneId);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    Logger3.i("GetuiUtil", "oneId 错误信息 = " + throwable.toString());
                    try {
                        HashMap<String, String> map = new HashMap<>();
                        // A failure is reported as a track event with the exception message as
                        // param1; errors while tracking are ignored.
                        map.put("param1", throwable.getMessage());
                        TrackUtil2.trackEvent("F6005961", "", map);
                    } catch (Throwable e) {
                    }
                }
            });
        } else {
            Logger3.i("GetuiUtil", "功能开关或用户开关关闭，个推不初始化 isSwitchOpen:" + isSwitchOpen + " isUserOpen:" + isUserOpen);
        }
    }

    public static void setCallback(OneIdCallback callback) {
        GetuiUtil.callback = callback;
    }

    public interface OneIdCallback {
        void onOneId(String oneId);

        void onGetGtcId(String gtcId);
    }
}
