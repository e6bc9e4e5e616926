/*
 * Opens the native login flow for an H5 page and reports what happens. If a user is already logged
 * in, it replies 500 at once. Otherwise it looks up the login service through the router and hands
 * it two runnables. The delay runnable replies with uid and token when a login is found, or with
 * an empty data object otherwise; the cancel runnable replies 400. If looking up or calling the
 * service throws, the cancel runnable runs so the page still gets an answer.
 */
package cn.belvivo.common.h5.handler;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

/**
 * @title 登录
 * js://nativeOptimizedLogin(({'p':{},'id': 'nativeOptimizedLogin'}))
 */
@JsBridgeHandler
public class NativeOptimizedLoginHandler extends JSBHandler {
    private static final String METHOD_NAME = "nativeOptimizedLogin";

    @Override
    protected void handle(JSBRequestParams params, final CallBackFunction callBackFunction) {
        if (UserPrefs.isLogin()) {
            callBackFunction.onCallBack(new JSBResponseEntity<>(500, "用户已登录").toJsonString());
        } else {
            final Runnable delayRunnable = new Runnable() {
                @Override
                public void run() {
                    JSONObject data = new JSONObject();
                    // Login state is read when the runnable runs, not when handle was called, so
                    // the reply reflects the state after the login flow.
                    boolean isLogin = UserPrefs.isLogin();
                    if (isLogin) {
                        User user = UserPrefs.getUser();
                        data.put("uid", user.getId());
                        data.put("token", user.getToken());
                    }
                    callBackFunction.onCallBack(new JSBResponseEntity<>(data).toJsonString());
                }
            };

            Runnable cancelRunnable = new Runnable() {
                @Override
                public void run() {
                    callBackFunction.onCallBack(new JSBResponseEntity<>(400).toJsonString());
                }
            };
            try {
                // If the route does not yield a UXService, the cast or the request call throws,
                // and the catch below runs cancelRunnable.
                UXService loginService = (UXService) Router.navigate("/login/service/openLogin");

                HashMap<String, Object> params1 = new HashMap<>();
                // The service receives both runnables in this map under these keys; trigger and
                // bizId are passed as 0.
                params1.put("trigger", 0);
                params1.put("bizId", 0);
                params1.put("delayRunnable", delayRunnable);
                params1.put("cancelRunnable", cancelRunnable);
                loginService.request(params1);
            } catch (Exception e) {
                e.printStackTrace();
                cancelRunnable.run();
            }
        }
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
