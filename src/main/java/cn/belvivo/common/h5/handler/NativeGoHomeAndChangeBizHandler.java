/*
 * Handles the H5 "nativeGoHomeAndChangeBiz" call. It looks up the home menu entry whose bizNo
 * matches the requested bpsBiz and dispatches its URL path, and otherwise opens home through
 * HomeRouteInterceptor. The callback always gets an empty success response once navigation has
 * started.
 */
package cn.belvivo.common.h5.handler;

import android.text.TextUtils;

import belvivo.sdk.router.Router;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.belvivo.common.module.menu.HomeMenuDto;
import cn.belvivo.common.module.menu.HomeMenuManager;
import cn.belvivo.common.route.home.HomeRouteInterceptor;

import java.util.List;

/**
 * 回首页，业务线切换
 *
 */
@JsBridgeHandler
public class NativeGoHomeAndChangeBizHandler extends JSBHandler<NativeGoHomeAndChangeBizHandler.Params> {

    private static final String METHOD_NAME = "nativeGoHomeAndChangeBiz";

    @Override
    protected void handle(Params params, CallBackFunction callBackFunction) {
        int bpsBiz = params.getBpsBiz();

        String urlPath = "";
        // Only bpsBiz values above 1 are looked up; 0, 1 and negative values go straight to home.
        if (bpsBiz > 1) {
            List<HomeMenuDto> menuList = HomeMenuManager.getHomeMenuList();

            // The first menu entry with a matching bizNo wins. For example, bpsBiz 3 uses the URL
            // path of the first entry with bizNo 3.
            for (HomeMenuDto menuDto : menuList) {
                if (menuDto.getBizNo() == bpsBiz) {
                    urlPath = menuDto.getUrlPath();
                    break;
                }
            }
        }

        // A matching entry with an empty URL path is handled the same as no match.
        if (!TextUtils.isEmpty(urlPath)) {
            Router.dispatch(urlPath);
        } else {
            HomeRouteInterceptor.openHomeWithTarget(true, null);
        }

        // Navigation is not awaited, so the response reports only that the request was handled.
        callBackFunction.onCallBack(new JSBResponseEntity().toJsonString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    public static class Params extends JSBRequestParams {
        /**
         * Read by handle to pick the business line; it stays 0 when not set, which leads to home.
         */
        private int bpsBiz;

        public int getBpsBiz() {
            return bpsBiz;
        }

        public void setBpsBiz(int bpsBiz) {
            this.bpsBiz = bpsBiz;
        }
    }
}
