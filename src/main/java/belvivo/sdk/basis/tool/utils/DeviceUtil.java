/*
 * Gathers device facts lazily through a context taken from init or, failing that, from
 * CommonUtil.getContext. Results are cached in static fields. deviceId and randomId are also
 * persisted in SharedPreferences so they survive restarts. Each lookup falls back to "" when no
 * context exists or a platform call fails. Network type is delegated to NetUtils.
 */
package belvivo.sdk.basis.tool.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * 设备信息：屏幕尺寸、设备标识、渠道、网络类型。
 * <p>
 * deviceId：首次取时由 androidId 的 MD5 生成（取不到 androidId 时用随机 UUID），之后固定保存在本地；
 * randomId：首次取时随机生成并保存，卸载重装后变化。
 */
public final class DeviceUtil {

    private static final String SP_NAME = "ux_device_info";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_RANDOM_ID = "random_id";
    /** 渠道号在 AndroidManifest 中的 meta-data 名 */
    private static final String META_CHANNEL = "TD_CHANNEL_ID";

    /**
     * Holds the application context when one is available, so no Activity is retained.
     */
    private static Context context;
    private static int width;
    private static int height;
    private static String deviceId;
    private static String randomId;
    private static String androidId;
    private static String channelName;

    private DeviceUtil() {
    }

    public static void init(Context ctx) {
        if (ctx == null) {
            return;
        }
        // Screen size is read once here. Later calls to getWidth and getHeight re-measure only
        // while the cached value is 0.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
    }

    private static Context context() {
        if (context == null) {
            // If CommonUtil has no context either, init returns early and context stays null.
            // Callers must handle the null.
            init(CommonUtil.getContext());
        }
        return context;
    }

    public static int getWidth() {
        // 0 means the size was never measured or no context was available.
        if (width == 0) {
            init(context() == null ? CommonUtil.getContext() : context());
        }
        return width;
    }

    public static int getHeight() {
        if (height == 0) {
            init(context() == null ? CommonUtil.getContext() : context());
        }
        return height;
    }

    private static SharedPreferences prefs() {
        Context ctx = context();
        // Without a context there are no preferences, so ids are generated and cached in memory
        // only, and the next process generates new ones.
        return ctx == null ? null : ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized String getDeviceId() {
        // The memory cache is checked under the class lock, so concurrent first calls produce a
        // single id.
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        SharedPreferences sp = prefs();
        String id = sp == null ? null : sp.getString(KEY_DEVICE_ID, null);
        if (TextUtils.isEmpty(id)) {
            String aid = getAndroidId();
            // With an androidId, the id is MD5Util.getMD5Str of its bytes. Without one, it is a
            // random UUID with dashes removed (32 hex characters), which changes if the stored
            // copy is lost.
            id = TextUtils.isEmpty(aid) ? UUID.randomUUID().toString().replace("-", "") : MD5Util.getMD5Str(aid.getBytes());
            if (sp != null) {
                // apply writes asynchronously; the in-memory copy is used immediately.
                sp.edit().putString(KEY_DEVICE_ID, id).apply();
            }
        }
        deviceId = id;
        return id;
    }

    public static synchronized String getRandomId() {
        if (!TextUtils.isEmpty(randomId)) {
            return randomId;
        }
        SharedPreferences sp = prefs();
        String id = sp == null ? null : sp.getString(KEY_RANDOM_ID, null);
        if (TextUtils.isEmpty(id)) {
            // Keeps the dashes, unlike the random fallback for deviceId.
            id = UUID.randomUUID().toString();
            if (sp != null) {
                sp.edit().putString(KEY_RANDOM_ID, id).apply();
            }
        }
        randomId = id;
        return id;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        // null means not looked up yet. A lookup that fails or returns null gives "" without
        // caching, so the next call tries again.
        if (androidId == null) {
            Context ctx = context();
            if (ctx == null) {
                return "";
            }
            try {
                androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                androidId = null;
            }
            if (androidId == null) {
                return "";
            }
        }
        return androidId;
    }

    /**
     * 第一个 imei（Android 10 及以上为 androidId）
     */
    public static String getIMEI() {
        Context ctx = context();
        if (ctx == null) {
            return "";
        }
        try {
            String imei = ImeiUtil.getImei1(ctx);
            // A null IMEI and any exception both become "".
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 安装包渠道，读 AndroidManifest 中 application 的 meta-data "TD_CHANNEL_ID"，没有时为 ""
     */
    public static String getChannelName() {
        if (channelName == null) {
            Context ctx = context();
            if (ctx == null) {
                return "";
            }
            String name = null;
            try {
                // GET_META_DATA is needed for info.metaData to be filled in.
                ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    Object value = info.metaData.get(META_CHANNEL);
                    // String.valueOf covers numeric meta-data values, which Android parses as
                    // Integer rather than String.
                    name = value == null ? null : String.valueOf(value);
                }
            } catch (Exception e) {
                name = null;
            }
            // The result is cached even when "", so the package lookup runs at most once. The
            // no-context early return is not cached.
            channelName = name == null ? "" : name;
        }
        return channelName;
    }

    /**
     * 网络类型名，见 {@link NetUtils#getNetworkTypeName(Context)}
     */
    public static String getNetworkType() {
        // context() may be null and is passed through unchanged.
        return NetUtils.getNetworkTypeName(context());
    }
}
