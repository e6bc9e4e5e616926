/*
 * Builds app and device fields for outgoing requests and pairs the request body with a signature.
 * createRequest parses the caller's JSON body, nests an fp_info object holding platform, app,
 * model and root fields plus the public divid_risk, checkid_risk and device_info values,
 * URL-encodes most of those fields, and returns the body string with a signature made from the
 * key. App id, app name and root state are looked up once and then reused from cached fields.
 */
package com.lorritor.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.core.app.ActivityCompat;

import com.lorritor.ProductUtil;
import com.lorritor.SignedRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public enum DeviceUtil {

    INSTANCE;

    public static final boolean isDeviceCollect = false;

    private String machine_id;

    private String phone_number;

    private String ssid;

    private String imei;

    private String imsi;

    private String mac_address;

    /**
     * Set by callers before createRequest; a null value here or in the two fields below leaves
     * that key out of fp_info, since JSONObject.put with null removes the mapping.
     */
    public String divid_risk;

    public String checkid_risk;

    public JSONObject device_info;

    private static final String kSystemRootStateEnable = "1";

    private static final String kSystemRootStateDisable = "0";

    /**
     * Cache for isRootSystem: empty means not checked yet, otherwise "1" or "0"; being static, the
     * file check runs once per process.
     */
    private static String systemRootState = "";

    private Lock mLock = new ReentrantLock();

    private String app_id;

    private String app_name;


    public static String isRootSystem() {
        if (!"".equals(systemRootState)) {
            return systemRootState;
        }

        // The device counts as rooted when a file named su exists in any of these directories; the
        // first hit ends the search and caches "1".
        String[] paths = new String[]{"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        int length = paths.length;
        try {
            for (int i = 0; i < length; i++) {
                String path = paths[i];
                File file = new File(path + "su");
                if (file.exists()) {
                    systemRootState = kSystemRootStateEnable;
                    return systemRootState;
                }
            }
        } catch (Exception e) {

        }
        // Reached when no su file was found or a File check threw, for example a
        // SecurityException; both cases cache "0".
        systemRootState = kSystemRootStateDisable;
        return systemRootState;

    }

    /**
     * Same device and app fields as fp_info in createRequest, but with a fixed transcode "1000",
     * no platform or risk fields and no URL-encoding; on a JSONException the partly filled object
     * is still returned.
     */
    public JSONObject putParams(Context context){
        JSONObject params = new JSONObject();

        try {
            params.put("transcode", "1000");
            params.put("flag_chnl", "1");
            params.put("ver_sdk", SignatureUtil.VERSION_SDK);
            params.put("manufacturer", Build.MANUFACTURER);
            params.put("app_id", getAppId(context));
            params.put("app_name", getAppName(context));
            params.put("dri_name", Build.MODEL);
            params.put("and_root", isRootSystem());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
    /**
     * Throws JSONException if body is not a JSON object; a body {"a":1} comes back as
     * {"a":1,"fp_info":{...}} in the returned request.
     */
    public SignedRequest createRequest(Context context, String body, String transcode, String key) throws JSONException {

        JSONObject originBodyJSON = new JSONObject(body);

        JSONObject fp_infoRequest = new JSONObject();
        fp_infoRequest.put("transcode", transcode);
        fp_infoRequest.put("noProduct", ProductUtil.getProductNo(transcode));
        fp_infoRequest.put("platform", "1");
        fp_infoRequest.put("flag_chnl", "1");
        fp_infoRequest.put("ver_sdk", SignatureUtil.VERSION_SDK);
        fp_infoRequest.put("manufacturer", Build.MANUFACTURER);
        fp_infoRequest.put("app_id", getAppId(context));
        fp_infoRequest.put("app_name", getAppName(context));
        fp_infoRequest.put("dri_name", Build.MODEL);
        fp_infoRequest.put("and_root", DeviceUtil.isRootSystem());
        //设备指纹
        fp_infoRequest.put("divid_risk", divid_risk);
        fp_infoRequest.put("checkid_risk", checkid_risk);
        fp_infoRequest.put("device_info", device_info);

        // Each value except device_info is turned into a string, its double quotes replaced by
        // single quotes, then UTF-8 URL-encoded, so a model "Pixel 7" becomes "Pixel+7";
        // device_info stays a nested object.
        Iterator<String> keys = fp_infoRequest.keys();
        String key1;
        while (keys.hasNext()) {
            key1 = keys.next();
            try {
                if (!"timer_active".equals(key1) && !"photo_active".equals(key1) && !"device_info".equals(key1)) {
                    fp_infoRequest.put(key1, URLEncoder.encode(fp_infoRequest.optString(key1, "").replaceAll("\"", "\'"), "utf-8"));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        LogUtil.log("fp_infoRequest: " + fp_infoRequest.toString());
        originBodyJSON.put("fp_info", fp_infoRequest);
        String allRequest = originBodyJSON.toString();
        LogUtil.log("allRequest: " + allRequest);
        String sign;
        // The signature is computed from key alone, not from allRequest; these three transcodes
        // use signSpecial and every other one signDefault.
        if ("F20181010".equals(transcode) || "F20181102".equals(transcode) || "F20181105".equals(transcode)){
            sign = SignatureUtil.signSpecial(key);
        } else {
            sign = SignatureUtil.signDefault(key);
        }
        return new SignedRequest(sign, allRequest);
    }

    /**
     * 检查某一系列权限如 Manifest.permission.READ_PHONE_STATE 权限组,是否被允许
     */
    private boolean isGrantedPermissions(Context context, String permission) {
        // Starts true so devices below API 23, where permissions are granted at install, report
        // granted; an exception from the check also leaves it true.
        boolean granted = true;
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return granted;
    }

    private String getAppName(Context context){
        // Looked up once through PackageManager and kept on the singleton, so later calls with
        // another context return the first label.
        if (app_name == null) {
            PackageManager packageManager;
            ApplicationInfo applicationInfo;
            applicationInfo = context.getApplicationInfo();
            packageManager = context.getPackageManager();
            app_name = (String) packageManager.getApplicationLabel(applicationInfo);
        }
        return app_name;
    }
    private String getAppId(Context context){
        // Cached on the first call like the app name.
        if (app_id == null) {
            app_id = context.getPackageName();
        }
        return app_id;
    }
}
