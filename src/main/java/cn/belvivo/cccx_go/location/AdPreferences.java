package cn.belvivo.cccx_go.location;

import android.text.TextUtils;

import android.os.Parcel;
import android.util.Base64;

import com.alibaba.fastjson.JSON;

import cn.belvivo.cccx_go.dto.DraftDTO;
import cn.belvivo.cccx_go.dto.PoiCollectDTO;
import cn.belvivo.common.base.LoginManager;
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

    // Each user's draft of a publish (kept until it is published), as a parcel
    private static final String KEY_DRAFT = "draft_";

    /** The draft the user keeps, null when there is none. */
    public static DraftDTO getDraft(String userId) {
        String data = store().getString(KEY_DRAFT + userId, null);
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        byte[] bytes = Base64.decode(data, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return DraftDTO.CREATOR.createFromParcel(parcel);
        } catch (RuntimeException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    /** The logged-in user's draft, null when there is none or nobody is logged in. */
    public static DraftDTO getDraft() {
        return LoginManager.isLogin() ? getDraft(LoginManager.getUser().getId()) : null;
    }

    public static DraftDTO getCurrentDraft() {
        return getDraft();
    }

    /** Keeps the draft as the logged-in user's. */
    public static void saveDraft(DraftDTO draft) {
        if (draft == null || !LoginManager.isLogin()) {
            return;
        }
        Parcel parcel = Parcel.obtain();
        try {
            draft.writeToParcel(parcel, 0);
            store().putString(KEY_DRAFT + LoginManager.getUser().getId(),
                    Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP));
        } finally {
            parcel.recycle();
        }
    }

    /** The logged-in user's draft is published: it is no longer kept. */
    public static void markPublished() {
        if (LoginManager.isLogin()) {
            store().putString(KEY_DRAFT + LoginManager.getUser().getId(), null);
        }
    }
}
