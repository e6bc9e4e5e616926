/*
 * Wires up the hot-fix SDK. initHotfix sets up HotfixManager for the application and ties its
 * privacy status to whether the protocol was accepted. checkHotfix sends a patch query that
 * describes this app build and device, and scheduleDelayedHotfixCheck runs that query later on the
 * main thread. setHotfixUpdateEnabled flips the same privacy status that was set at init.
 */
package cn.belvivo.common.utils;

import android.os.Handler;
import android.os.Looper;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.hotfix.manager.HotfixManager;
import belvivo.sdk.hotfix.manager.HotfixParam;

import cn.belvivo.common.config2.AppSettings;

import com.tencent.tinker.entry.ApplicationLike;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * @Title: HotfixHelper
 * @Description: 热更新初始化类
 */
public class HotfixHelper {

    public static void initHotfix(ApplicationLike applicationLike) {
        HotfixManager.init5(applicationLike, false);
        HotfixManager.setPrivacyStatus(CommonUtil.getContext(), AppSettings.isProtocolLoaded());
    }

    public static void checkHotfix() {
        // The map carries the package name as appKey, the version code, SDK level, a fixed device
        // type and the fallback city code; the version code is also set separately on the request
        // itself.
        Map<String, String> map = new HashMap<>();
        map.put("appKey", CommonUtil.getContext().getPackageName());
        map.put("appVersionCode", VersionUtils.getVersionCode(CommonUtil.getContext()) + "");
        map.put("osVersion", android.os.Build.VERSION.SDK_INT + "");
        map.put("deviceType", "android");
        map.put("cityCode", AppSettings.getFallbackCityCode());
        HotfixParam hotfixRequest = new HotfixParam();

        hotfixRequest.setAppVersionCode(VersionUtils.getVersionCode(CommonUtil.getContext()) + "");
        hotfixRequest.setBaseUrl(EnvHelper.getHotfixHost());
        hotfixRequest.setParamsMap(map);
        HotfixManager.getInstance(CommonUtil.getContext()).execute2(hotfixRequest);
    }

    /**
     * 随机延迟 0~119 秒后检查
     */
    public static void scheduleDelayedHotfixCheck() {
        Handler handler = new Handler(Looper.getMainLooper());
        Random random = new Random();
        // nextInt(120) yields 0 to 119, which is scaled to milliseconds for postDelayed, e.g. 37
        // becomes 37000 ms.
        int delayTime = random.nextInt(120) * 1000;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkHotfix();
            }
        }, delayTime);
    }

    public static void setHotfixUpdateEnabled(boolean enable) {
        HotfixManager.setPrivacyStatus(CommonUtil.getContext(), enable);
    }
}
