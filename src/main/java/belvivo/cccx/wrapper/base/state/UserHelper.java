/*
 * Holds the logged-in user in memory and in a KeyValueStore as fastjson text. getUserInfo loads
 * the stored copy lazily once, and saveUserInfo writes through to both. isLogin derives the login
 * state from the token. Both are synchronized on the class, so a save and a first load cannot
 * interleave.
 */
package belvivo.cccx.wrapper.base.state;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.bean.user.UserInfo;
import belvivo.sdk.cache.KeyValueStore;

import com.alibaba.fastjson.JSON;

/**
 * 登录用户状态，保存在键值存储中，进程内缓存
 */
public class UserHelper {
    private static final String KV_NAME = "cccx_wrapper_user";
    private static final String KEY_USER_INFO = "user_info";

    private static UserInfo sUserInfo;
    private static boolean sLoaded;

    public static synchronized UserInfo getUserInfo() {
        if (!sLoaded) {
            try {
                String json = KeyValueStore.getInstance(KV_NAME, 1).getString(KEY_USER_INFO);
                // Same retry rule as LocationHelper: the flag is set only after the read succeeds,
                // so a store exception leads to another attempt on the next call.
                sLoaded = true;
                if (!TextUtils.isEmpty(json)) {
                    sUserInfo = JSON.parseObject(json, UserInfo.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sUserInfo;
    }

    public static UserInfo getUser() {
        return getUserInfo();
    }

    /**
     * 传null即退出登录
     */
    public static synchronized void saveUserInfo(UserInfo userInfo) {
        // Memory changes before the store is touched. Store exceptions here are not caught, so
        // they reach the caller after the in-memory user has already changed.
        sUserInfo = userInfo;
        sLoaded = true;
        KeyValueStore store = KeyValueStore.getInstance(KV_NAME, 1);
        if (userInfo == null) {
            // The key is removed instead of writing "null", so the next cold start reads nothing
            // and getUserInfo returns null.
            store.remove(KEY_USER_INFO);
        } else {
            store.putString(KEY_USER_INFO, JSON.toJSONString(userInfo));
        }
    }

    public static boolean isLogin() {
        UserInfo userInfo = getUserInfo();
        // A stored user whose token is null or empty still counts as logged out.
        return userInfo != null && !TextUtils.isEmpty(userInfo.getToken());
    }
}
