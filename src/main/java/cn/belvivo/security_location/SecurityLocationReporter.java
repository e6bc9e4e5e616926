package cn.belvivo.security_location;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import belvivo.sdk.log.Logger3;

import cn.belvivo.security_location.shell.ShellExecutor;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Reports the device's risk facts (rooted, emulator, mock locations allowed) of the signed-in user
 * to the server, for the safety checks of trips. init must run first; uploadRiskInfo before it
 * does nothing.
 */
public class SecurityLocationReporter {
    private static final String TAG = "SecurityLocationReporter";

    private static volatile SecurityLocationReporter instance;

    private Context context;
    private String cityCode;
    private String userType;
    private String phone;
    /** True against the production environment. */
    private boolean online;
    private boolean logEnabled;
    private String capHost;

    private SecurityLocationReporter() {
    }

    public static SecurityLocationReporter getInstance() {
        if (instance == null) {
            synchronized (SecurityLocationReporter.class) {
                if (instance == null) {
                    instance = new SecurityLocationReporter();
                }
            }
        }
        return instance;
    }

    /**
     * @param cityCode   the city of the last saved location, or null
     * @param userType   the kind of user ("2": passenger)
     * @param phone      the signed-in user's phone
     * @param online     true against the production environment
     * @param logEnabled logs each report
     * @param capHost    the base address the report is sent to
     */
    public void init(Context context, String cityCode, String userType, String phone, boolean online,
                     boolean logEnabled, String capHost) {
        this.context = context.getApplicationContext();
        this.cityCode = cityCode;
        this.userType = userType;
        this.phone = phone;
        this.online = online;
        this.logEnabled = logEnabled;
        this.capHost = capHost;
    }

    /**
     * Sends the risk facts once, when init has run (uploadRiskInfo checks it).
     */
    public void checkAndUploadRiskInfo() {
        uploadRiskInfo();
    }

    /**
     * Collects the risk facts and sends them once.
     */
    public void uploadRiskInfo() {
        if (context == null || TextUtils.isEmpty(capHost)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userType", userType == null ? "" : userType);
        params.put("phone", phone == null ? "" : phone);
        if (!TextUtils.isEmpty(cityCode)) {
            params.put("cityCode", cityCode);
        }
        params.put("env", online ? "online" : "test");
        params.put("root", isRooted() ? "1" : "0");
        params.put("emulator", isEmulator() ? "1" : "0");
        params.put("mockLocation", isMockLocationAllowed() ? "1" : "0");
        params.put("model", Build.MODEL);
        params.put("osVersion", Build.VERSION.RELEASE);
        if (logEnabled) {
            Logger3.i(TAG, "uploadRiskInfo " + params);
        }
        RiskApi api = RetrofitClient.getInstance().createService(capHost, RiskApi.class);
        ApiCall.create(api.uploadRiskInfo(params)).subscribe(new BizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String data) {
                if (logEnabled) {
                    Logger3.i(TAG, "uploadRiskInfo done");
                }
            }
        });
    }

    /** An su binary on the path means the device is rooted. */
    private boolean isRooted() {
        String result = ShellExecutor.getInstance().execute("which su");
        return !TextUtils.isEmpty(result) && !TextUtils.isEmpty(result.trim());
    }

    private boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }

    /** The developer setting that lets apps feed fake locations. */
    private boolean isMockLocationAllowed() {
        try {
            String value = Settings.Secure.getString(context.getContentResolver(), "mock_location");
            return value != null && !"0".equals(value);
        } catch (Exception e) {
            return false;
        }
    }

    public interface RiskApi {
        @FormUrlEncoded
        @Headers("e:1")
        @POST("bps/uploadRiskInfo/1.0")
        Observable<BaseEntity<String>> uploadRiskInfo(@FieldMap Map<String, String> params);
    }
}
