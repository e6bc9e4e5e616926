/*
 * Starts a third-party login from an Activity. For the "WeChatThird" type it checks the installed
 * WeChat client and sends it an auth request. For any other type it fetches a signed auth string
 * from the backend, runs the Alipay auth call on a new thread, and posts the outcome to the shared
 * Handler, which either broadcasts the auth code locally or records a failure. The single instance
 * keeps the Activity stored by login, which loginWithWeChat reads, so login must run first; clear
 * drops it and removes pending posts.
 */
package cn.belvivo.login.login.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.detector.UXDetector;

import cn.belvivo.login.api2.LoginApi;
import cn.belvivo.login.util.LoginStatistics;

import com.alipay.sdk.app.AuthTask;
import com.belvivo.rxretrofit.subscriber.DialogSubscriber;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuthManager {
    private static AuthManager instance;
    private Activity activity;
    /**
     * Built with no Looper argument, so it posts to the Looper of the thread that first calls
     * getInstance; Alipay results are handled there.
     */
    private Handler handler = new Handler();

    private AuthManager() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AuthManager getInstance() {
        if (instance == null) {
            instance = new AuthManager();
        }
        return instance;
    }

    /**
     * Returns without starting a thread when the Activity is null, finishing or destroyed, or when
     * authInfo is null or empty.
     */
    private void doAlipayAuth(final Activity activity, String authInfo) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (TextUtils.isEmpty(authInfo)) return;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Checked again on the worker thread because the Activity may finish between the
                // thread being started and running.
                if (activity == null
                        || activity.isFinishing()
                        || activity.isDestroyed()) {
                    return;
                }

                // Waits for the Alipay flow to return its result map, which is why this runs off
                // the calling thread.
                final Map<String, String> result = new AuthTask(activity).authV2(authInfo, true);
                final AlipayAuthResult authResult = new AlipayAuthResult(result, true);
                // 判断resultStatus 为9000且result_code为200则代表授权成功，其他状态码为授权失败
                final String resultStatus = authResult.getResultStatus();
                // Result handling goes through the Handler so the broadcast and toast run on its
                // Looper; clear removes this post if it is still pending.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.equals(resultStatus, "9000")
                                && TextUtils.equals(authResult.getResultCode(), "200")) {
                            Intent intent = new Intent();
                            // The action is the app package name plus ".getAuth", so a receiver
                            // must register for exactly that string to get the code.
                            intent.setAction(CommonUtil.getContext().getPackageName() + ".getAuth");
                            intent.putExtra("alipay_auth", authResult.getAuthCode());
                            LocalBroadcastManager.getInstance(CommonUtil.getContext()).sendBroadcast(intent);
                        } else {
                            // 其他状态值则为授权失败
                            LoginStatistics.trackLoginResult(false,"用户取消授权");
                            ToastUtil.showMessage("授权失败");
                        }
                    }
                });

            }
        };

        new Thread(task).start();
    }

    private void loginWithWeChat() {
        if (activity == null
                || activity.isFinishing()
                || activity.isDestroyed()) {
            return;
        }

        UXDetector.event("F5914896");

        IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        if (!wxapi.isWXAppInstalled()) {
            ToastUtil.showMessage("微信客户端未安装");
            return;
        }
        // Stops when the client reports an API level below this threshold.
        if (wxapi.getWXAppSupportAPI() < 620889344) {
            //判断当前版本是否支持获取授权
            ToastUtil.showMessage("微信版本过低...");
            return;
        }
        //发送验证请求
        SendAuth.Req wxReq = new SendAuth.Req();
        wxReq.scope = "snsapi_userinfo";
        wxReq.state = "none";
        // Hands the request to the WeChat client; the outcome does not come back through this
        // class.
        wxapi.sendReq(wxReq);
    }

    public void clear() {
        activity = null;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Any type other than "WeChatThird", null included, takes the Alipay path.
     */
    public void login(final Activity activity, String type) {
        this.activity = activity;
        if (TextUtils.equals(type, "WeChatThird")) {
            loginWithWeChat();
        } else {
            UXDetector.event("F5914897");
            LoginApi loginApi = new LoginApi();
            // The sign request is made on io threads and the result is delivered through the main thread
            // before doAlipayAuth runs.
            loginApi.getAlipayAuthSign()
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DialogSubscriber<String>(activity, true) {
                        @Override
                        protected void onFailed(int code, String message) {
                            super.onFailed(code, message);
                            LoginStatistics.trackLoginResult(false,"支付宝签名失败");
                        }

                        @Override
                        protected void onCCSuccess(String s) {
                            // The signed string from the backend becomes the authInfo that Alipay
                            // is asked to authorize.
                            doAlipayAuth(activity, s);
                        }
                    });
        }
    }

}
