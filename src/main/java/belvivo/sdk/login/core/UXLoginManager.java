/*
 * Runs a phone-number one-key login through the Alibaba gateway auth SDK, keeping all state in
 * static fields shared by the whole process. Calls must come in order: init stores the context and
 * credentials, and loginWithCityCode fetches a per-city switch and secret through LoginRequest and
 * caches them. It then calls requestMaskPhone, which creates the shared authHelper once and
 * prefetches the masked number. oneKeyLogin then needs that authHelper to get a gateway token and
 * exchange it for user info through LoginRequest.login. Failures reach the callback as numeric
 * codes, sometimes posted to the main looper and sometimes called directly.
 */
package belvivo.sdk.login.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.login.LoginRequest;
import belvivo.sdk.login.callback.LoginCallback;
import belvivo.sdk.login.callback.OneKeyLoginCallback;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.subscriber.CCSubscriber;
import com.mobile.auth.gatewayauth.OnLoginPhoneListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;
import com.mobile.auth.gatewayauth.model.TokenRet;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UXLoginManager {

    /**
     * Set only by init, and read by requestMaskPhone when it creates the PhoneNumberAuthHelper.
     */
    private static Context context;
    private static boolean loggerEnabled;
    private static String appId;
    private static String appSecret;

    /**
     * Cache of the switch response. Once secretInfo is non-empty, every later loginWithCityCode
     * reuses these values for any city code without asking the server again.
     */
    private static boolean allowed;
    private static String secretInfo;
    public static final String DRIVER_ROLE = "CAOCAO:DRIVER";
    public static final String CUSTOMER_ROLE = "CAOCAO:CUSTOMER";

    public static void init(Context ctx, boolean loggerEnable, String clientId, String clientSecret) {
        context = ctx;
        loggerEnabled = loggerEnable;
        appId = clientId;
        appSecret = clientSecret;

        // A null ctx skips this step but still leaves context null, so loginWithCityCode later
        // fails with code 60.
        if (ctx != null) {
            CommonUtil.setContext(ctx.getApplicationContext());
        }
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    /**
     * 获取城市编号对应的开关
     *
     * @param cityCode 城市编号
     * @param callback 回调
     */
    public static void loginWithCityCode(final String cityCode, final LoginCallback callback) {
        // Checks run in this order: empty city code (1), then null context (60), then the cache.
        // Both failures call the callback synchronously on the caller's thread.
        if (TextUtils.isEmpty(cityCode)) {
            callback.onFailed(1, "城市编号为null");
            return;
        }

        if (context == null) {
            callback.onFailed(60, "上下文为null");
            return;
        }

        // A cached response with allowed false but a non-empty secret also takes this path, so it
        // keeps failing with code 4 without a new request.
        if (!TextUtils.isEmpty(secretInfo)) {
            requestMaskPhone(allowed, secretInfo, callback);
            return;
        }

        final LoginRequest loginRequest = new LoginRequest();
        loginRequest.querySwitch(cityCode)
                .d(Schedulers.io())
                .g(Schedulers.io())
                .a(AndroidSchedulers.mainThread())
                .b(new CCSubscriber() {
                    @Override
                    protected void onCCSuccess(Object o) {
                        // Assumes the success payload is a String; any other type throws
                        // ClassCastException here, outside the try in handleResponse.
                        String r = (String) o;
                        handleResponse(r);
                    }

                    protected void handleResponse(String r) {
                        try {
                            // A missing isAllowed reads as false and a missing secretInfo reads as
                            // null, and both end as code 4. A malformed body, or any exception
                            // thrown synchronously by requestMaskPhone, is caught and reported as
                            // code 3.
                            JSONObject jsonObject = JSONObject.parseObject(r);
                            // The statics are written before requestMaskPhone runs, so the cache
                            // fills even when the switch is off.
                            allowed = jsonObject.getBooleanValue("isAllowed");
                            secretInfo = jsonObject.getString("secretInfo");

                            requestMaskPhone(allowed, secretInfo, callback);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailed(3, "获取开关接口请求失败");
                        }
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        // Posted to the main looper so the failure reaches the callback on the
                        // main thread. The server's own code is replaced by 3.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailed(3, "获取开关接口请求失败");
                            }
                        });
                    }
                });
    }

    /**
     * These parameters shadow the static fields of the same name; only the passed values are used
     * here.
     */
    private static void requestMaskPhone(boolean allowed, String secretInfo, final LoginCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // When the switch is off or there is no secret, code 4 is posted and authHelper is not
        // created, so a later oneKeyLogin fails with 15.
        if (!allowed || TextUtils.isEmpty(secretInfo)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed(4, "一键登录开关关闭  或 没有秘钥");
                }
            });
            return;
        }


        // The helper is built once. The logger flag and secretInfo are applied only at creation,
        // so a different secret passed on a later call is not applied.
        if (authHelper == null) {
            authHelper = PhoneNumberAuthHelper.getInstance(context);
            authHelper.setLoggerEnable(loggerEnabled);
            authHelper.setAuthSDKInfo(secretInfo);
        }

        // 检测环境，判断是否支持一键登录
        if (!authHelper.checkEnvAvailable()) {
            // Reported directly on the calling thread, unlike the posted failures. authHelper
            // stays created, so oneKeyLogin will not fail with 15.
            callback.onFailed(2, "当前设备环境不支持，阿里返回无法使用一键登录功能");
            return;
        }

        // 请求手机号，在该回调中获取掩码手机号
        authHelper.getLoginMaskPhone(3000, new OnLoginPhoneListener() {
            @Override
            public void onGetLoginPhone(final LoginPhoneInfo loginPhoneInfo) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(loginPhoneInfo);
                    }
                });
            }

            @Override
            public void onGetFailed(String s) {
                // Defaults are used when s is not JSON. Valid JSON without the keys gives a null
                // msg and code 0. A non-numeric code keeps the parsed msg with code 50, because
                // msg is assigned first.
                int code = 50;
                String msg = "预取号失败，无法拿到手机号码掩码等信息";
                try {
                    JSONObject jsonObject = JSONObject.parseObject(s);
                    msg = jsonObject.getString("msg");
                    code = jsonObject.getIntValue("code");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                final int finalCode = code;
                final String finalMsg = msg;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed(finalCode, finalMsg);
                    }
                });
            }
        });
    }

    /**
     * Has source retention and no members, so it only marks the channel parameter and checks
     * nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChannelName {
    }

    /**
     * Shared handle created by requestMaskPhone; it stays null until a call gets past the switch
     * check.
     */
    private static PhoneNumberAuthHelper authHelper;

    public static void oneKeyLogin(@ChannelName final String channel,
                                   final String token,
                                   final double lat,
                                   final double lon,
                                   final String cityCode,
                                   final String orderNo,
                                   final String deviceId,
                                   final OneKeyLoginCallback callback) {
        // Precondition: loginWithCityCode must have created authHelper. Otherwise the callback
        // fails synchronously with 15.
        if (authHelper == null) {
            callback.onFailed(15, "阿里一键登录对象未初始化");
            return;
        }

        final Handler handler = new Handler(Looper.getMainLooper());
        authHelper.getLoginToken(3000, new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                // An empty payload fails synchronously with 11, the same code used for an
                // unparsable one.
                if (TextUtils.isEmpty(s)) {
                    callback.onFailed(11, "一键登录成功，但数据为null");
                    return;
                }

                TokenRet tokenRet = null;
                try {
                    tokenRet = JSONObject.parseObject(s, TokenRet.class);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (tokenRet == null) {
                    callback.onFailed(11, "一键登录成功，但数据为null");
                    return;
                }

                final String msg = tokenRet.getMsg();

                // Only the exact code string "600000" leads to the server login. Any other code,
                // including null, takes the else branch.
                if ("600000".equals(tokenRet.getCode())) {

                    final LoginRequest loginRequest = new LoginRequest();
                    // The gateway token from tokenRet and the caller's token are both sent,
                    // together with the location, order and device fields.
                    loginRequest.login(tokenRet.getToken(), channel, orderNo, token, lon, lat, cityCode, deviceId)
                            .d(Schedulers.io())
                            .g(Schedulers.io())
                            .a(AndroidSchedulers.mainThread())
                            .b(new CCSubscriber() {
                                @Override
                                protected void onCCSuccess(Object o) {
                                    String userInfoStr = (String) o;
                                    handleLoginSuccess(userInfoStr);
                                }

                                protected void handleLoginSuccess(String userInfoStr) {
                                    // The server payload is passed through as a raw string without
                                    // parsing.
                                    callback.onSuccess(userInfoStr);
                                }

                                @Override
                                protected void onFailed(int code, String message) {
                                    super.onFailed(code, message);

                                    // The server's code and message are forwarded unchanged and
                                    // are not posted through the handler.
                                    callback.onFailed(code, message);
                                }
                            });
                } else {
                    // Uses the gateway's code as the error code when it is numeric, so "600011"
                    // becomes 600011. A null or non-numeric code keeps 12.
                    int code = 12;
                    try {
                        code = Integer.parseInt(tokenRet.getCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    final int finalCode = code;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed(finalCode, msg);
                        }
                    });
                }
            }

            @Override
            public void onTokenFailed(String s) {
                // On failure, an unparsable payload gives 13. Otherwise the code is parsed as
                // above with a default of 14, and the result is posted with the gateway's message.
                TokenRet tokenRet = null;
                try {
                    tokenRet = JSONObject.parseObject(s, TokenRet.class);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (tokenRet == null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed(13, "预取号接口失败，且没有返回数据");
                        }
                    });
                    return;
                }

                final String msg = tokenRet.getMsg();
                int code = 14;
                try {
                    code = Integer.parseInt(tokenRet.getCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                final int finalCode = code;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed(finalCode, msg);
                    }
                });
            }
        });
    }

}
