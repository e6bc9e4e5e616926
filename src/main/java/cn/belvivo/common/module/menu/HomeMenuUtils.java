/*
 * Stores home menu data on the device in a key-value store named home_menu_data. Each menu result
 * is kept as fastjson text under its adcode, and the A/B style type is kept under its own key. The
 * store is created lazily and shared by all methods. Reads run on the caller's thread, while both
 * writes are queued to a thread pool. Reading falls back to a bare item array when the text does
 * not parse as a full result.
 */
package cn.belvivo.common.module.menu;

import android.text.TextUtils;

import belvivo.sdk.basis.utils.thread.UXThreadPoolUtils;
import belvivo.sdk.cache.KeyValueStore;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

final class HomeMenuUtils {

    /**
     * The style type shares the store with the per-adcode menu entries.
     */
    private static final String KEY_AB = "key_ab";
    private static volatile KeyValueStore uxkv;

    /**
     * Lazily creates the store once, using double-checked locking on a volatile field.
     */
    private static KeyValueStore getKV() {
        if (uxkv == null) {
            synchronized (HomeMenuUtils.class) {
                if (uxkv == null) {
                    uxkv = KeyValueStore.getInstance("home_menu_data", 1);
                }
            }
        }

        return uxkv;
    }

    /**
     * 获取保存在本地的数据
     */
    static HomeMenuListResult getMenuListData(String adcode) {
        // An empty adcode returns null without touching the store.
        if (TextUtils.isEmpty(adcode) || getKV() == null) {
            return null;
        }
        String text = getKV().getString(adcode, null);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            // First tries the full result object with its separate lists.
            return JSON.parseObject(text, HomeMenuListResult.class);
        } catch (Exception e) {
            try {
                // Fallback for text holding only a JSON array of items; the same list fills all
                // three lists, so every style reads the same items.
                ArrayList<HomeMenuDto> homeMenuItems = JSON.parseObject(text, new TypeReference<ArrayList<HomeMenuDto>>() {});
                if(homeMenuItems!=null) {
                    HomeMenuListResult homeMenuListResult = new HomeMenuListResult();
                    homeMenuListResult.setFuncList(homeMenuItems);
                    homeMenuListResult.setFuncListA(homeMenuItems);
                    homeMenuListResult.setFuncListB(homeMenuItems);
                    return homeMenuListResult;
                }else{
                    return null;
                }
            } catch (Exception ee) {
                // A failure in both parses is reported as null, the same as having no saved data.
                return null;
            }
        }
    }

    /**
     * 获取ab测数据
     */
    static String getType(){
        // Returns "C" when no type has been saved yet.
        return getKV().getString(KEY_AB, "C");
    }

    /**
     * 保存数据到本地
     */
    static void setMenuListData(String adcode, HomeMenuListResult menuDtos) {
        // The write runs later on a pool thread, so a read made right after this call may still
        // return the previous value.
        UXThreadPoolUtils.execute(new UXThreadPoolUtils.UXRunnable("setMenuListData") {
            @Override
            public void run() {
                if (getKV() == null) {
                    return;
                }

                // The whole result is serialized as one string and replaces any earlier entry for
                // this adcode.
                getKV().putString(adcode, JSON.toJSONString(menuDtos));
            }
        });
    }

    /**
     * 保存ab测数据类型
     */
    static void setType(String type){
        // Asynchronous like setMenuListData, so getType may return the old value until the task
        // runs.
        UXThreadPoolUtils.execute(new UXThreadPoolUtils.UXRunnable("setType") {
            @Override
            public void run() {
                if (getKV() == null) {
                    return;
                }

                getKV().putString(KEY_AB, type);
            }
        });
    }

}
