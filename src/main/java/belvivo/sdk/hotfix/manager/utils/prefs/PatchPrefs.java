package belvivo.sdk.hotfix.manager.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;

/**
 * What the hotfix knows about its patch, kept in the SharedPreferences file "hotfix_patch":
 * the patch being loaded (id, md5, version), the last one that was applied, the versions already
 * installed, the app version the patch was for, and whether the user allowed hot patches.
 */
public class PatchPrefs {

    private static final String FILE = "hotfix_patch";
    private static final String KEY_PATCH_ID = "patch_id";
    private static final String KEY_LAST_PATCH_ID = "last_patch_id";
    private static final String KEY_PATCH_MD5 = "patch_md5";
    private static final String KEY_PATCH_VERSION = "patch_version";
    private static final String KEY_PATCH_LOADED = "patch_loaded";
    private static final String KEY_INSTALLED_P_VERSION = "installed_p_version";
    private static final String KEY_PENDING_PATCH = "pending_patch";
    private static final String KEY_APP_VERSION_CODE = "app_version_code";
    private static final String KEY_PRIVACY_STATUS = "privacy_status";

    public static Context context;

    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    private static SharedPreferences prefs() {
        if (context == null) {
            init(CommonUtil.getContext());
        }
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        return prefs().getString(key, "");
    }

    private static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getPatchId() {
        return get(KEY_PATCH_ID);
    }

    public static void setPatchId(String patchId) {
        put(KEY_PATCH_ID, patchId);
    }

    public static void setLastPatchId(String patchId) {
        put(KEY_LAST_PATCH_ID, patchId);
    }

    public static void setPatchMd5(String md5) {
        put(KEY_PATCH_MD5, md5);
    }

    /** The md5 of the patch handed to Tinker last. */
    public static String getSavedMd5() {
        return get(KEY_PATCH_MD5);
    }

    /** Also adds version to the installed versions, which the server is told about. */
    public static void setPatchVersion(String version) {
        put(KEY_PATCH_VERSION, version);
        if (!TextUtils.isEmpty(version)) {
            String installed = getInstalledPVersion();
            if (!("," + installed + ",").contains("," + version + ",")) {
                put(KEY_INSTALLED_P_VERSION, TextUtils.isEmpty(installed) ? version : installed + "," + version);
            }
        }
    }

    /** Comma separated patch versions installed on this app version. */
    public static String getInstalledPVersion() {
        return get(KEY_INSTALLED_P_VERSION);
    }

    public static void markPatchLoaded() {
        prefs().edit().putBoolean(KEY_PATCH_LOADED, true).apply();
    }

    public static boolean isPatchLoaded() {
        return prefs().getBoolean(KEY_PATCH_LOADED, false);
    }

    /** Forgets the patch being loaded and the installed versions. */
    public static void clearPatchPrefs() {
        prefs().edit()
                .remove(KEY_PATCH_LOADED)
                .remove(KEY_INSTALLED_P_VERSION)
                .apply();
    }

    public static String getPendingPatch() {
        return get(KEY_PENDING_PATCH);
    }

    public static void setPendingPatch(String meta) {
        put(KEY_PENDING_PATCH, meta);
    }

    public static String getStoredAppVersionCode() {
        return get(KEY_APP_VERSION_CODE);
    }

    public static void setStoredAppVersionCode(String versionCode) {
        put(KEY_APP_VERSION_CODE, versionCode);
    }

    /** Whether the user accepted the privacy terms, which hot patching waits for. */
    public static void setPrivacyStatus(Context ctx, boolean accepted) {
        init(ctx);
        prefs().edit().putBoolean(KEY_PRIVACY_STATUS, accepted).apply();
    }

    public static boolean isPrivacyStatusOK(Context ctx) {
        init(ctx);
        return prefs().getBoolean(KEY_PRIVACY_STATUS, false);
    }
}
