/*
 * Decides whether a routed URI is handled here or left to normal routing. It checks the path
 * first, then the shouldExchangeBiz query value. Business numbers 1, 13 and 89 open home with the
 * routed url as the target. Any other nonzero number passes only if the current home menu list has
 * a menu with that number. Opening home goes through a router service.
 */
package cn.belvivo.common.route.home;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.ux.matcher.UriMatcher;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.module.menu.HomeMenuDto;
import cn.belvivo.common.module.menu.HomeMenuManager;

import java.util.HashMap;

/**
 * 页面跳转拦截器：shouldExchangeBiz 为 1 时跳转首页，其他值校验当前城市是否已开通该业务
 */
public class HomeRouteInterceptor implements UriMatcher {

    @Override
    public boolean matches(Uri path, Uri url) {
        if (path == null) {
            return false;
        }
        try {
            String shouldExchangeBiz = path.getQueryParameter("shouldExchangeBiz");
            //优先 uri 地址判断
            String strUri = path.getPath();
            // A homepage path wins over any shouldExchangeBiz value and opens home with no target
            // uri, even when a url is supplied.
            if (!TextUtils.isEmpty(strUri) && strUri.contains("platform/homepage")) {
                openHomeWithTarget(true, null);
                return true;
                //shouldExchangeBiz 判断
            } else if (!TextUtils.isEmpty(shouldExchangeBiz)) {
                // A non-numeric value throws here and is caught below, so matches returns false.
                int bizNo = Integer.parseInt(shouldExchangeBiz);
                //13、89 与 1 同样跳转首页
                if (bizNo == 13 || bizNo == 89) {
                    bizNo = 1;
                }

                if (bizNo == 0) {
                    //主App不处理
                    return false;
                } else if (bizNo == 1) {
                    openHomeWithTarget(true, url);
                } else {
                    //判断当前城市是否已开通该服务
                    for (HomeMenuDto homeMenuDto : HomeMenuManager.getHomeMenuList()) {
                        if (homeMenuDto.getBizNo() == bizNo) {
                            //已开通服务，不拦截
                            return false;
                        }
                    }
                    ToastUtil.showMessage("当前城市尚未开通该服务，敬请期待");
                }
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 跳转到带目标跳转url的首页
     */
    public static void openHomeWithTarget(boolean isNeedRefresh, Uri uri) {
        // The flag sent to the service stays "no" unless a refresh is asked for and the foreground
        // activity is missing or is not the home activity, in which case it becomes "needStart".
        String needStartActivity = "no";
        if (isNeedRefresh) {
            Activity currentActivity = ActivityStateMonitor.getCurrentActivity();
            if (currentActivity != null && "cn.belvivo.platform.module.home.HomeActivity".equals(currentActivity.getComponentName().getClassName())) {
                needStartActivity = "no";
            } else {
                needStartActivity = "needStart";
            }
        }
        UXService homeService = (UXService) Router.navigate("/plat4/goHomeAndOpenTarget");
        HashMap<String, Object> params = new HashMap<>();
        params.put("needStartActivity", needStartActivity);
        if (uri != null) {
            params.put("uri", uri);
        }
        homeService.request(params);
    }
}
