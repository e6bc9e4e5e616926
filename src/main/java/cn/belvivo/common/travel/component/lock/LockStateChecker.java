package cn.belvivo.common.travel.component.lock;

import belvivo.sdk.config2.ConfigManager;

import com.alibaba.fastjson.JSONObject;

/**
 * 锁屏页开关: tells whether the lock page may be shown over the keyguard. The remote config
 * "vip_lock_screen_switch" can turn it off with {"isOpen":0}; with no config the page is enabled,
 * so a missing or not yet loaded config never hides an ongoing order.
 */
public class LockStateChecker {

    private static final String LOCK_SWITCH_KEY = "vip_lock_screen_switch";

    public static boolean isLockPageEnabled() {
        JSONObject config = ConfigManager.getConfig(LOCK_SWITCH_KEY);
        if (!config.containsKey("isOpen")) {
            return true;
        }
        return config.getIntValue("isOpen") == 1;
    }
}
