/*
 * Assembles the JSON body for a register request from package, device and SDK configuration data.
 * buildRequestInfo fills fixed fields and then calls getAppIds and getEmbedVersions. getAppIds
 * reads the app's manifest meta-data through appendMetaData, and getEmbedVersions queries other
 * SDK classes by reflection. Neither helper throws: a failure yields an empty or shorter string,
 * so the body can still be built.
 */
package com.getui.oneid.register;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.getui.gtc.base.GtcProvider;
import com.getui.gtc.base.util.CommonUtil;
import com.getui.oneid.core.SdkConfig;
import com.getui.oneid.util.LogUtils2;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterInfoBuilder {

    /**
     * Reads the SdkConfig context and static fields, so SdkConfig must be set up before the first
     * call. A failed lookup of the app's own package reaches the caller as NameNotFoundException.
     * The caller adds the zx-specific fields to the returned object.
     */
    public static JSONObject buildRequestInfo() throws PackageManager.NameNotFoundException, JSONException {
        Context context = SdkConfig.getContext();
        PackageInfo packageInfo = CommonUtil.getPackageInfoForSelf(context);

        JSONObject json = new JSONObject();
        // A random UUID with its hyphens removed gives 32 hex characters, so each request gets a
        // new identifier.
        json.put("requestId", UUID.randomUUID().toString().replace("-",""));
        json.put("action", "live");
        json.put("os", "android");
        json.put("appVersionCode", packageInfo.versionCode);
        json.put("appVersionName", packageInfo.versionName);
        json.put("sdkVersionName", "ONEID-1.0.4.0");
        json.put("zxVersionName", SdkConfig.zxVersionName);
        json.put("systemVersion", Build.VERSION.RELEASE);
        json.put("systemRelease", Build.VERSION.SDK_INT);
        json.put("packageName", packageInfo.packageName);
        json.put("model", Build.MODEL);
        json.put("brand", Build.BRAND);
        json.put("manufacture", Build.MANUFACTURER);

        json.put("appId", SdkConfig.appId);
        json.put("gtcId", SdkConfig.gtcId);
        json.put("appIds", getAppIds());
        json.put("embeds", getEmbedVersions());
        json.put("embeds", getEmbedVersions());
        json.put("appType", "app");
        json.put("channelId","");

        return json;
    }

    /**
     * Appends "key:value," only when the bundle holds a non-empty string for key. A missing key
     * makes getString return null, which TextUtils.isEmpty also rejects.
     */
    private static void appendMetaData(Bundle meta, StringBuilder builder, String key) {
        String value = meta.getString(key);
        if (!TextUtils.isEmpty(value)) {
            builder.append(key).append(":").append(value).append(",");
        }
    }

    /**
     * Builds a comma-joined list of the app ids declared in manifest meta-data, in the fixed key
     * order below. With abc under GETUI_APPID and xyz under GI_APPID, the result is
     * "GETUI_APPID:abc,GI_APPID:xyz". Missing meta-data or any exception gives "".
     */
    private static String getAppIds() {
        try {
            StringBuilder builder = new StringBuilder();
            Bundle meta = CommonUtil.getAppInfoForSelf(GtcProvider.context()).metaData;
            if (meta != null) {
                appendMetaData(meta, builder, "GETUI_APPID");
                appendMetaData(meta, builder, "GETUI_APP_ID");

                appendMetaData(meta, builder, "PUSH_APPID");

                appendMetaData(meta, builder, "GI_APPID");
                appendMetaData(meta, builder, "GI_APP_ID");


                appendMetaData(meta, builder, "GS_APPID");
                appendMetaData(meta, builder, "GS_APP_ID");

                appendMetaData(meta, builder, "GY_APPID");
                appendMetaData(meta, builder, "GY_APP_ID");

                appendMetaData(meta, builder, "com.sdk.plus.appid");

                String idSets = builder.toString();
                // Every appended entry ends with a comma, so only the last one is trimmed; an
                // empty builder stays "".
                if (idSets.endsWith(",")) {
                    idSets = idSets.substring(0, idSets.length() - 1);
                }
                return idSets;
            }

        } catch (Throwable t) {
            LogUtils2.Logger2.getInstance().logger.e(t);
        }
        return "";
    }

    /**
     * Starts with two fixed version labels and appends ",version" for each class in the table that
     * can be loaded and queried. Classes absent from the app are skipped silently, and other
     * reflection failures are logged and skipped. The fixed prefix is therefore always present.
     */
    private static String getEmbedVersions() {
        StringBuilder builder = new StringBuilder();

        // SDK各版本
        builder.append("ONEID-1.0.4.0").append(",").append("GTC-3.2.16.0");

        // 对外部SDK版本
        String[][] sdks = new String[][]{
                { "com.igexin.sdk.PushManager", "getVersion" },
                { "com.getui.gis.sdk.GInsightManager", "version" },
                { "com.getui.gs.sdk.GsManager", "getVersion" },
                { "com.g.gysdk.GYManager", "getVersion" },
                { "com.getui.ctid.CTIDManager", "getVersion" },
                { "com.getui.iop.IopManager", "getVersion" },
                { "com.sdk.plus.WusManager", "getVersion" },
        };
        for (int i = 0; i < sdks.length; i++) {
            String[] element = sdks[i];
            try {
                Class<?> clz = Class.forName(element[0]);
                Method method;
                // the first entry takes a Context argument
                if (i == 0) {
                    // The index check ties the Context parameter to the table's first row, and so
                    // does the matching invoke below; reordering the table changes which class is
                    // called this way.
                    method = clz.getDeclaredMethod(element[1], Context.class);
                } else {
                    method = clz.getDeclaredMethod(element[1]);
                }
                method.setAccessible(true);

                Object manager = null;
                boolean isStaticMethod = Modifier.isStatic(method.getModifiers());
                // Instance methods need an object, which comes from a static no-argument
                // getInstance on the same class. Static methods are invoked with a null receiver.
                if (!isStaticMethod) {
                    Method getInstance = clz.getDeclaredMethod("getInstance");
                    getInstance.setAccessible(true);
                    manager = getInstance.invoke(null);
                }

                String version;
                if (i == 0) {
                    // Only the first entry's result gets the "GT-" prefix; string concatenation
                    // turns a null result into "GT-null".
                    version = "GT-" + method.invoke(manager, SdkConfig.getContext());
                } else {
                    // The other entries must return a String. Any other type throws
                    // ClassCastException, which the catch below logs before moving to the next
                    // entry.
                    version = (String) method.invoke(manager);
                }
                builder.append(",").append(version);

            } catch (Throwable e) {
                // A ClassNotFoundException only means that class is not in the app, so it is not
                // logged.
                if (!(e instanceof ClassNotFoundException)) {
                    LogUtils2.logWarn("embeds", e);
                }
            }
        }

        return builder.toString();
    }
}
