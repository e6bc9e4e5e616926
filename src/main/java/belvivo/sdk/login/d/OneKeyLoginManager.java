/*
 * Keeps process-wide one-key login state in static fields and runs it in three steps. init stores
 * the context, base URL and channel. loadSwitchesAndLogin fetches the login switches and secret
 * once, keeps them in statics, creates the PhoneNumberAuthHelper and prefetches the masked number
 * for PhoneLoginCallback. oneKeyLogin needs that helper to exist; it gets a gateway token, submits
 * it through LoginRequest and reports the result to LoginResultCallback. Most outcomes reach the
 * callbacks on the main looper, and the last successful login type can be kept in a KeyValueStore.
 */
package belvivo.sdk.login.d;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;
import com.mobile.auth.gatewayauth.OnLoginPhoneListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;
import com.mobile.auth.gatewayauth.model.TokenRet;

import belvivo.sdk.cache.KeyValueStore;
import belvivo.sdk.login.LoginRequest;
import belvivo.sdk.login.c.LoginResultCallback;
import belvivo.sdk.login.c.PhoneLoginCallback;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OneKeyLoginManager {

    /**
     * 一键登录对象
     */
    private static PhoneNumberAuthHelper authHelper;

    /**
     * 上下文对象
     */
    private static Context context;

    /**
     * 请求网络的地址
     */
    private static String baseUrl;

    /**
     * 当前环境
     */
    private static boolean debugMode;

    /**
     * 渠道名称
     */
    private static String channelName;

    /**
     * 一键登录开关
     */
    private static boolean customerAllowed;

    /**
     * 微信三方登录开关
     */
    private static boolean wechatAllowed;

    /**
     * 支付宝三方登录开关
     */
    private static boolean alipayAllowed;

    /**
     * 一键登录的秘钥
     */
    private static String secretInfo;

    /**
     * Opened on first use by getLoginCache from the store "login_sdk", then reused for later reads
     * and writes.
     */
    private static KeyValueStore loginCache;


    /**
     * Null until init runs; LoginRequest reads it in its constructor.
     */
    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Sent by LoginRequest as the one-key channel in both requests; null before init.
     */
    public static String getChannelName() {
        return channelName;
    }

    //登录缓存
    private static KeyValueStore getLoginCache() {
        if (loginCache == null) {
            loginCache = KeyValueStore.getInstance("login_sdk", 1);
        }
        return loginCache;

    }

    //保存最后一次成功登录的登录方式
    public static void saveLastLoginType(String loginType) {
        // Replaces any earlier value stored under "last_success_loginType".
        getLoginCache().putString("last_success_loginType", loginType);
    }

    public static String getLastLoginType() {
        // Returns an empty string when no login type has been saved.
        return getLoginCache().getString("last_success_loginType", "");
    }

    /**
     * @param _context   上下文对象
     * @param _debugMode 当前环境
     * @param _baseUrl   请求网络地址
     * @param _channel   渠道名称
     */
    public static void init(Context _context, boolean _debugMode, String _baseUrl, String _channel) {
        // Only stores values; no network call and no helper creation happen until
        // loadSwitchesAndLogin.
        context = _context;
        debugMode = _debugMode;
        baseUrl = _baseUrl;
        channelName = _channel;
        // A null context is still stored, which later makes loadSwitchesAndLogin fail with code
        // 60; CommonUtil receives the application context only when one is given.
        if (_context != null) {
            CommonUtil.setContext(_context.getApplicationContext());
        }
    }

    /**
     * 支付宝是否支持
     *
     * @return 是否支持支付宝一键登录
     */
    public static boolean isAlipayAllowed() {
        // Stays false until a switch reply whose "AlipayThird" entry has isAllowed true has been
        // parsed.
        return alipayAllowed;
    }

    /**
     * 微信是否支持
     *
     * @return 是否支持微信一键登录
     */
    public static boolean isWechatAllowed() {
        // Stays false until a switch reply whose "WeChatThird" entry has isAllowed true has been
        // parsed.
        return wechatAllowed;
    }

    /**
     * 一键登录接口，包含三方登录需要的参数
     */
    public static void oneKeyLogin(String cityCode, String districtCode,
                                   double latitude,
                                   double longitude,
                                   String clientId,
                                   String platformSchema,
                                   String thirdChannelName,
                                   String thirdId, String avatar, String nickName,
                                   LoginResultCallback callback) {
        // authHelper is created only in fetchLoginPhone, so calling this before the prefetch step
        // has created it reports code 15 at once on the caller's thread.
        if (authHelper == null) {
            callback.onFailed(15, "阿里一键登录对象未初始化");
            return;
        }
        // Posts the failures below to the main thread, whichever thread the SDK listener uses.
        Handler handler = new Handler(Looper.getMainLooper());
        // Waits up to 3000 ms for a gateway token; the listener receives a JSON string that is
        // parsed as TokenRet.
        authHelper.getLoginToken(3000, new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                // An empty string and unparsable JSON both report code 11, and these two cases
                // call the callback directly instead of going through the handler.
                if (TextUtils.isEmpty(s)) {
                    callback.onFailed(11, "一键登录成功，但数据为null");
                    return;
                }
                TokenRet token = null;
                try {
                    token = JSON.parseObject(s, TokenRet.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (token == null) {
                    callback.onFailed(11, "一键登录成功，但数据为null");
                    return;
                }
                // The message is read before branching so that the failure path can pass on the
                // gateway's own text.
                String msg = token.getMsg();
                // Only the code "600000" goes on to the server login with the gateway token; any
                // other code is reported as a failure.
                if ("600000".equals(token.getCode())) {
                    // The server result is observed on the main-thread scheduler. Each login
                    // builds a new LoginRequest.
                    new LoginRequest().submitLogin(token.getToken(), cityCode, districtCode, longitude, latitude, clientId, platformSchema, thirdChannelName, thirdId, avatar, nickName)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BizSubscriber<String>() {

                                @Override
                                protected void onFailed(int errCode, String errMsg) {
                                    // Calls the base handler first, then passes the server's error
                                    // code and message on unchanged.
                                    super.onFailed(errCode, errMsg);
                                    callback.onFailed(errCode, errMsg);
                                }

                                @Override
                                protected void onCCSuccess(String result) {
                                    // The server's string payload is handed to the caller as the
                                    // login token.
                                    callback.onSuccess(result);
                                }
                            });
                } else {
                    // Falls back to 12 when the gateway code is null or not numeric; otherwise the
                    // gateway code itself is reported, for example "1234" becomes 1234.
                    int code = 12;
                    try {
                        code = Integer.parseInt(token.getCode());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Copied into an effectively final local so the Runnable can capture it.
                    int finalCode = code;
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
                // Same parsing as the success path, but it falls back to 13 when nothing parses
                // and to 14 when the code is not numeric, and every branch posts to the main
                // looper.
                TokenRet token = null;
                try {
                    token = JSON.parseObject(s, TokenRet.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (token == null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed(13, "预取号接口失败，且没有返回数据");
                        }
                    });
                    return;
                }
                String msg = token.getMsg();
                int code = 14;
                try {
                    code = Integer.parseInt(token.getCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int finalCode = code;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed(finalCode, msg);
                    }
                });
            }
        });
    }


    /**
     * 一键登录第一步
     * 加载一键登录开关，和 从开关接口返回的秘钥
     */
    public static void loadSwitchesAndLogin(String cityCode, PhoneLoginCallback callback) {
        // The checks run in order: an empty city code reports 1 before a null context can report
        // 60, and both are reported synchronously.
        if (TextUtils.isEmpty(cityCode)) {
            callback.onFailed(1, "城市编号为null");
            return;
        }
        if (context == null) {
            callback.onFailed(60, "上下文为null");
            return;
        }

        // secretInfo is assigned only in the success handler below, so once it is set, later calls
        // reuse the stored switch values without querying the server again.
        if (!TextUtils.isEmpty(secretInfo)) {
            //开关和秘钥 已经存在，直接进行后面操作
            fetchLoginPhone(customerAllowed, secretInfo, callback);
        } else {
            //秘钥 为null，需要先获取开关，才能进行后面操作
            new LoginRequest().queryLoginSwitches(cityCode)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BizSubscriber<String>() {

                        @Override
                        protected void onFailed(int errCode, String errMsg) {
                            // Every request failure is reported as code 3, whatever the server's
                            // errCode.
                            super.onFailed(errCode, errMsg);
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailed(3, "获取开关接口请求失败");
                                }
                            });

                        }

                        @Override
                        protected void onCCSuccess(String result) {
                            try {
                                // Expects a JSON array of objects with channelName and isAllowed;
                                // entries with other channel names are ignored, and a missing
                                // isAllowed reads as false.
                                JSONArray array = JSON.parseArray(result);
                                for (int index = 0; index < array.size(); index++) {
                                    JSONObject jsonObject = array.getJSONObject(index);
                                    String channelName = jsonObject.getString("channelName");
                                    boolean isAllowed = jsonObject.getBooleanValue("isAllowed");
                                    // Only the customer-channel entry supplies the secret; if that
                                    // entry or its secretInfo is missing, the secret stays empty
                                    // and fetchLoginPhone reports code 4.
                                    if (TextUtils.equals(channelName, "CAOCAO:CUSTOMER")) {
                                        customerAllowed = isAllowed;
                                        secretInfo = jsonObject.getString("secretInfo");
                                    } else if (TextUtils.equals(channelName, "WeChatThird")) {
                                        wechatAllowed = isAllowed;
                                    } else if (TextUtils.equals(channelName, "AlipayThird")) {
                                        alipayAllowed = isAllowed;
                                    }
                                }

                                // If parsing throws, the exception is printed and the failure is
                                // reported with code 3.
                                fetchLoginPhone(customerAllowed, secretInfo, callback);
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.onFailed(3, "获取开关接口请求失败");
                            }
                        }
                    });
        }
    }

    /**
     * The parameters shadow the static fields with the same names, so the values passed in decide
     * the outcome.
     */
    private static void fetchLoginPhone(boolean customerAllowed, String secretInfo, PhoneLoginCallback callback) {
        Handler handler = new Handler(Looper.getMainLooper());

        // Needs both the switch and a non-empty secret; otherwise code 4 is posted to the main
        // looper.
        if (customerAllowed && !TextUtils.isEmpty(secretInfo)) {
            if (authHelper == null) {
                // Uses the context stored by init. The secret is applied only when the helper is
                // first created, so a different secret arriving later is not set on it.
                authHelper = PhoneNumberAuthHelper.getInstance(context);
                authHelper.setAuthSDKInfo(secretInfo);
            }

            // An unsupported environment reports code 2 synchronously on the calling thread,
            // unlike the other outcomes of this method.
            if (!authHelper.checkEnvAvailable()) {
                callback.onFailed(2, "当前设备环境不支持，阿里返回无法使用一键登录功能");
            } else {
                // Prefetches the masked phone number with a 3000 ms timeout.
                authHelper.getLoginMaskPhone(3000, new OnLoginPhoneListener() {
                    @Override
                    public void onGetFailed(String s) {
                        String msg = "预取号失败，无法拿到手机号码掩码等信息";
                        // The message and code start from the fixed text and 0, and a reply
                        // without a code field also yields 0. If the failure string cannot be read
                        // as a JSON object, flag becomes 50 and msg keeps whatever was assigned
                        // before the exception.
                        int flag = 0;
                        try {
                            JSONObject jsonObject = JSON.parseObject(s);
                            msg = jsonObject.getString("msg");
                            flag = jsonObject.getIntValue("code");
                        } catch (Exception e) {
                            e.printStackTrace();
                            flag = 50;
                        }
                        String finalMsg = msg;
                        int finalFlag = flag;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailed(finalFlag, finalMsg);
                            }
                        });
                    }

                    @Override
                    public void onGetLoginPhone(LoginPhoneInfo loginPhoneInfo) {
                        // Success is also posted to the main looper before it reaches
                        // PhoneLoginCallback.onPhoneInfo.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onPhoneInfo(loginPhoneInfo);
                            }
                        });
                    }
                });
            }

        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed(4, "一键登录开关关闭  或 没有秘钥");
                }
            });

        }
    }
}
