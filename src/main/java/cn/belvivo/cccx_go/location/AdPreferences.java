package cn.belvivo.cccx_go.location;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import cn.belvivo.cccx_go.dto.PoiCollectDTO;
import cn.belvivo.common.utils.SpStore;

/**
 * What the Go pages keep on the device: the last reported place (time and coordinates), the
 * banner the user tapped (so coming back reloads it once), and the feed's last answers (banners,
 * modules, one page of contents) that the home shows before the network answers.
 */
public final class AdPreferences {

    private static final String SP_FILE_NAME = "go_preferences";
    private static final String KEY_POI_COLLECT = "poi_collect";
    private static final String KEY_AD_CLICKED = "ad_clicked";
    private static final String KEY_CLICKED_AD_URL = "clicked_ad_url";
    private static final String KEY_AD_CACHE = "ad_cache";
    private static final String KEY_MODULE_CACHE = "module_cache";
    private static final String KEY_CONTENT_CACHE = "content_cache";

    private AdPreferences() {
    }

    private static SpStore store() {
        return SpStore.getInstance(SP_FILE_NAME);
    }

    /** The place last reported, null before the first report. */
    public static PoiCollectDTO getPoiCollect() {
        String json = store().getString(KEY_POI_COLLECT, null);
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, PoiCollectDTO.class);
    }

    public static void setPoiCollect(PoiCollectDTO poiCollect) {
        store().putString(KEY_POI_COLLECT, poiCollect == null ? null : JSON.toJSONString(poiCollect));
    }

    public static boolean isAdClicked() {
        return store().getBoolean(KEY_AD_CLICKED, false);
    }

    public static void setAdClicked(boolean clicked) {
        store().putBoolean(KEY_AD_CLICKED, clicked);
    }

    public static String getClickedAdUrl() {
        return store().getString(KEY_CLICKED_AD_URL, null);
    }

    public static void setClickedAdUrl(String url) {
        store().putString(KEY_CLICKED_AD_URL, url);
    }

    public static String getAdCache() {
        return store().getString(KEY_AD_CACHE, null);
    }

    public static void saveAdCache(String json) {
        store().putString(KEY_AD_CACHE, json);
    }

    public static String getModuleCache() {
        return store().getString(KEY_MODULE_CACHE, null);
    }

    public static void saveModuleCache(String json) {
        store().putString(KEY_MODULE_CACHE, json);
    }

    public static String getContentCache() {
        return store().getString(KEY_CONTENT_CACHE, null);
    }

    public static void saveContentCache(String json) {
        store().putString(KEY_CONTENT_CACHE, json);
    }
}
