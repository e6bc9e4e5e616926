/*
 * Gathers device identifiers and hardware details, signs them and posts them to a server, which
 * answers with a device id that is then cached. init must run first, because it sets the
 * application context, keys, endpoint, ApiClient, SharedPreferences handle and screen size that
 * the other methods read. setUser stores the user and calls reportFeatures, which builds a
 * DeviceFeatures object, puts it as JSON under "features", adds a "sign" entry and posts the
 * request asynchronously. Ids are kept both in SharedPreferences and in a JSON file on external
 * storage; getId reads both stores, prefers the file, and copies a value found in only one store
 * into both.
 */
package cn.belvivo.fingerprint;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.belvivo.fingerprint.http.FingerprintRequest;
import cn.belvivo.fingerprint.utils.BuildInfo;
import cn.belvivo.fingerprint.utils.DeviceUtils;
import cn.belvivo.fingerprint.utils.MacAddressUtils;
import cn.belvivo.fingerprint.utils.SdkInit;
import cn.belvivo.fingerprint.utils.SecurityUtils;
import cn.belvivo.fingerprint.utils.SimUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiClient;
import com.belvivo.rxretrofit.subscriber.CCSubscriber;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.HttpUrl;

public class FingerprintManager {
  public static final String CHANNEL_KEY = "KEY_CHANNEL";
  /**
   * Set by initUrl to scheme, host and "/" only; if parsing fails it holds the raw url with a
   * trailing slash added.
   */
  public static String baseUrl;
  private static Context appContext;
  private static FingerprintManager instance;
  private static int screenWidth;
  private static int screenHeight;
  private ApiClient apiClient;
  private String appKey;
  /**
   * Replaced by the key passed to init, and appended as "key=" at the end of every signed string.
   */
  private String signKey = "1234567890";
  private String userId;
  private long userTime;
  /**
   * Full endpoint for the report post, derived from the init url by initUrl.
   */
  private String url;

  private FingerprintManager() {
  }

  /**
   * Synchronized so that concurrent first calls still create only one instance.
   */
  public synchronized static FingerprintManager getInstance() {
    if (instance == null) instance = new FingerprintManager();
    return instance;
  }

  private static final String PREFS_NAME = "SP_DEVICE_INFO";

  private static final String DEVICE_FILE_NAME = ".device";

  private static SharedPreferences prefs;
  /**
   * Appended by initUrl when the given url has no path of its own.
   */
  private static String GENERATE_DEVICE_PATH = "passport/generateDeviceID/1.0";

  /**
   * Everything that touches appContext, prefs, apiClient or url depends on this having run first;
   * the application context is kept rather than the caller's context so it can outlive an
   * Activity.
   */
  public void init(@NonNull Context context, @NonNull String url, @NonNull String appKey,
      @NonNull String signKey) {
    FingerprintManager.appContext = context.getApplicationContext();
    SdkInit.init(FingerprintManager.appContext);
    this.appKey = appKey;
    this.signKey = signKey;
    initUrl(url);
    this.apiClient = ApiClient.getInstance();
    prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
    screenHeight = dm.heightPixels;
    screenWidth = dm.widthPixels;
  }

  /**
   * For a url with only scheme and host, OkHttp reports the encoded path "/", so the endpoint
   * becomes that url plus "/passport/generateDeviceID/1.0"; a url with its own path is used
   * unchanged. An unparsable url makes HttpUrl.parse return null, the Throwable is caught, and
   * this.url keeps its earlier value, which is null on the first call.
   */
  private void initUrl(String url) {
    try {
      HttpUrl httpNewUrl = HttpUrl.parse(url);
      baseUrl = httpNewUrl.scheme() + "://" + HttpUrl.parse(url).host() + "/";
      if (httpNewUrl.pathSegments().isEmpty() || httpNewUrl.encodedPath().equals("/")) {
        this.url = (url.endsWith("/") ? url : url + "/") + GENERATE_DEVICE_PATH;
      } else {
        this.url = url;
      }
    } catch (Throwable throwable) {
      throwable.printStackTrace();
      baseUrl = url.endsWith("/") ? url : url + "/";
    }
  }

  /**
   * Every call sends a new report, so calling it repeatedly posts repeatedly.
   */
  public void setUser(@Nullable String userId, @Nullable long time) {
    this.userId = userId;
    this.userTime = time;
    this.reportFeatures();
  }

  /**
   * If sign throws, the exception is only printed and the params go out without a "sign" entry.
   */
  private void addSign(Map<String, String> params) {
    if (null == params) {
      params = new HashMap<>();
    }
    try {
      params.put("sign", sign(params));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Entries with null values are left out, the rest are sorted by key, joined as key=value&, then
   * "key=" plus signKey is added and the UTF-8 bytes are hashed. For example, {features=F} becomes
   * "features=F&key=" followed by signKey.
   */
  private String sign(Map<String, String> params) {
    ArrayList<String> keys = new ArrayList<>(params.size());
    for (Map.Entry<String, String> entry : params.entrySet()) {
      String value = entry.getValue();
      if (null == value) continue;
      keys.add(entry.getKey());
    }
    Collections.sort(keys);
    StringBuilder builder = new StringBuilder();
    for (String key : keys) {
      builder.append(key).append('=').append(String.valueOf(params.get(key))).append('&');
    }
    builder.append("key=").append(signKey);
    return SecurityUtils.hash(builder.toString().getBytes(Charset.forName("UTF-8")));
  }

  /**
   * Optional identifiers are set only when non-empty, so absent values stay unset on the
   * DeviceFeatures object instead of being sent as empty strings.
   */
  private void reportFeatures() {
    final Map<String, String> params = new HashMap<>();
    DeviceFeatures deviceFeatures = new DeviceFeatures();
    if (null != userId && userId.length() > 0) {
      deviceFeatures.setUid(userId);
    }

    String androidId = getAndroidId();
    if (null != androidId && androidId.length() > 0) {
      deviceFeatures.setAndroidId(androidId);
    }

    // With no user id, the uid from DeviceUtils is used instead.
    if (null == userId || userId.length() == 0) {
      deviceFeatures.setUid(DeviceUtils.getUid());
    }
    deviceFeatures.setBrand(DeviceUtils.getBrand());
    deviceFeatures.setManufacturer(DeviceUtils.getManufacturer());
    deviceFeatures.setCpuAbi(DeviceUtils.getCpuAbi());
    deviceFeatures.setIpAddress(DeviceUtils.getIpAddress(appContext));
    deviceFeatures.setKernelVersion(DeviceUtils.getKernelVersion());
    deviceFeatures.setRooted(EstimatePresenter.isRooted() ? 1 : 0);
    deviceFeatures.setOsVersion("android" + DeviceUtils.getOsVersion());
    deviceFeatures.setVersionName(BuildInfo.getVersionName());

    String imeiInfo = getImeiInfo();
    if (null != imeiInfo && imeiInfo.length() > 0) {
      deviceFeatures.setImei(imeiInfo);
    }

    String macAddress = MacAddressUtils.getMacAddress();
    if (null != macAddress && macAddress.length() > 0) {
      deviceFeatures.setMacAddress(macAddress);
    }

    String btMacAddress = MacAddressUtils.getBluetoothMac();
    if (null != btMacAddress && btMacAddress.length() > 0) {
      deviceFeatures.setBluetoothMac(btMacAddress);
    }

    String iccid = SimUtils.getIccid();
    if (null != iccid && iccid.length() > 0) {
      deviceFeatures.setIccid(iccid);
    }

    String randomId = getRandomId();
    if (null != randomId && randomId.length() > 0) {
      deviceFeatures.setRandomId(randomId);
    }

    String cDeviceId = getCDeviceId();
    if (null != cDeviceId && cDeviceId.length() > 0) {
      deviceFeatures.setCDeviceId(cDeviceId);
    }
    // Values cached by init, for example "1080*2340"; both are 0 if init has not run.
    deviceFeatures.setScreenSize(getScreenWidth() + "*" + getScreenHeight());

    params.put("features", JSONObject.toJSONString(deviceFeatures));
    addSign(params);

    // The result arrives asynchronously, so a cDeviceId from this call is not yet stored when
    // reportFeatures returns.
    FingerprintRequest.post(apiClient, url, params).subscribe(new CCSubscriber() {
      @Override protected void onCCSuccess(final Object data) {
        handleData((String) data);
      }

      protected void handleData(String data) {
        Log.i("FingerprintManager", "data: " + data);
        JSONObject jsonObject;
        try {
          // A body without "cdeviceId" yields null, which saveId ignores; a body that is not JSON
          // is only logged.
          jsonObject = JSONObject.parseObject(data);
          saveId(Type.cDeviceId, jsonObject.getString("cdeviceId"));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override protected void onFailed(int code, final String message) {
        Log.e("FingerprintManager", "message: " + message);
      }
    });
  }

  private static int getScreenWidth() {
    return screenWidth;
  }

  private static int getScreenHeight() {
    return screenHeight;
  }

  /**
   * The UUID is generated once and persisted, so later calls return the same value until both
   * stores lose it.
   */
  private String getRandomId() {
    String result = getId(Type.randomId);
    if (TextUtils.isEmpty(result)) {
      result = UUID.randomUUID().toString();
      saveId(Type.randomId, result);
    }
    return result;
  }

  private String getAndroidId() {
    //Android ID

    String androidId = getId(Type.androidId);

    // The system Android ID is read only when neither store has one, and only a non-empty value is
    // stored.
    if (TextUtils.isEmpty(androidId)) {
      try {
        androidId = Settings.Secure.getString(appContext.getContentResolver(),
            Settings.Secure.ANDROID_ID);
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (!TextUtils.isEmpty(androidId)) {
        saveId(Type.androidId, androidId);
      }
    }
    return androidId;
  }

  /**
   * When both SIM slots are ready and slot 1 has an IMEI, both IMEIs are returned as one string
   * such as ['A','B']; otherwise the single telephony device id is returned, or an empty string if
   * that call throws.
   */
  @SuppressLint("MissingPermission") private String getImeiInfo() {
    CTelephoneInfo.getInstance(appContext).refresh();
    if (CTelephoneInfo.getInstance(appContext).isSim1Ready()
        && CTelephoneInfo.getInstance(appContext).isSim2Ready()
        && null != CTelephoneInfo.getInstance(appContext).getImeiSim1()
        && CTelephoneInfo.getInstance(appContext).getImeiSim1().length() > 0) {
      return "['"
          + CTelephoneInfo.getInstance(appContext).getImeiSim1()
          + "','"
          + CTelephoneInfo.getInstance(appContext).getImeiSim2()
          + "']";
    } else {
      String imei = "";
      try {
        imei = ((TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
      } catch (Exception e) {
        e.printStackTrace();
      }
      return imei;
    }
  }

  /**
   * The fallback placeholder is not stored, so later calls ask TelephonyManager again.
   */
  @SuppressLint("MissingPermission") private String readDeviceIdFromPhone() {
    String deviceId = getId(Type.deviceId);
    if (TextUtils.isEmpty(deviceId)) {
      try {
        deviceId = ((TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (!TextUtils.isEmpty(deviceId)) {
        saveId(Type.deviceId, deviceId);
      } else {
        deviceId = "android_device_id_is_null";
      }
    }

    return deviceId;
  }

  private String getCDeviceId() {
    //cdeviceId
    return getId(Type.cDeviceId);
  }

  /**
   * The server-issued id is preferred, then the phone's device id; because of the placeholder in
   * readDeviceIdFromPhone, the result is never empty.
   */
  public String getDeviceId2() {
    String deviceId = this.getId(Type.cDeviceId);
    if (TextUtils.isEmpty(deviceId)) {
      deviceId = this.readDeviceIdFromPhone();
    }
    return deviceId;
  }

  /**
   * Empty ids are dropped so that a present value in either store is never overwritten with
   * nothing.
   */
  private void saveId(Type type, String id) {
    if (TextUtils.isEmpty(id)) {
      return;
    }
    saveToPrefs(type, id);
    saveToFile(type, id);
  }

  /**
   * The file holds a single JSON object keyed by Type keys; it is read, updated for one key and
   * rewritten whole, so ids of other types are kept. If the folder cannot be created, nothing is
   * written; if the content is malformed JSON, the file is left as it was.
   */
  private static void saveToFile(Type type, String id) {
    File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
        + "/caocao/device");
    if (folder.exists() || folder.mkdirs()) {
      try {
        File file = new File(folder, DEVICE_FILE_NAME);
        if (!file.exists()) {
          file.createNewFile();
        }
        BufferedReader br = new BufferedReader(new FileReader(file));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = br.readLine()) != null) {
          sb.append(line);
        }
        br.close();
        JSONObject object = null;
        if (sb.length() == 0) {
          object = new JSONObject();
        } else {
          object = JSONObject.parseObject(sb.toString());
        }
        object.put(type.getKey(), id);
        BufferedWriter writer = new BufferedWriter(new FileWriter(file, false));
        writer.write(object.toString());
        writer.flush();
        writer.close();
      } catch (IOException e) {
        e.printStackTrace();
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  private void saveToPrefs(Type type, String id) {
    if (prefs == null) {
      prefs = appContext.getApplicationContext()
          .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
    SharedPreferences.Editor editor = prefs.edit();
    // commit writes synchronously, so the value is on disk before saveToFile runs.
    editor.putString(type.getKey(), id).commit();
  }

  /**
   * Example: prefs "a" and file empty stores "a" in both and returns "a"; prefs "a" and file "b"
   * leaves both stores alone and returns "b", because the file wins when both are set.
   */
  private String getId(Type type) {
    String id = readFromPrefs(type);
    String idFromFile = readFromFile(type);
    if ((!TextUtils.isEmpty(id) || !TextUtils.isEmpty(idFromFile)) && (TextUtils.isEmpty(id)
        || TextUtils.isEmpty(idFromFile))) {
      saveId(type, TextUtils.isEmpty(idFromFile) ? id : idFromFile);
    }

    return TextUtils.isEmpty(idFromFile) ? id : idFromFile;
  }

  /**
   * Returns null when the file is missing or empty, its JSON is malformed, or it lacks the key.
   */
  private String readFromFile(Type type) {
    File fileFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
        + "/caocao/device");
    File file = new File(fileFolder, DEVICE_FILE_NAME);
    if (file != null && file.exists()) {
      try {
        BufferedReader br = new BufferedReader(new FileReader(file));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = br.readLine()) != null) {
          sb.append(line);
        }
        br.close();
        try {
          if (sb.length() != 0) {
            return JSONObject.parseObject(sb.toString()).getString(type.getKey());
          }
          return null;
        } catch (JSONException e) {
          // malformed file content is treated as a missing id
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  /**
   * Relies on prefs having been set by init or saveToPrefs; unlike saveToPrefs, it does not create
   * the handle itself.
   */
  private static String readFromPrefs(Type type) {
    return prefs.getString(type.getKey(), null);
  }

  /**
   * Each key names the entry used in both SharedPreferences and the JSON file.
   */
  public enum Type {

    deviceId("deviceId"), androidId("androidId"), imei("imei"), cDeviceId("cDeviceId"), randomId(
        "randomId");

    private String key;

    Type(String key) {
      this.key = key;
    }

    public String getKey() {
      return key;
    }
  }
}
