/*
 * Maps each business type (biz) to a route path. On a request it resolves that path through Router
 * to a UXService and hands the service a parameter map describing the order. Paths must be
 * registered with setRoutePath or setCallbackRoutePath first. If the biz is unregistered, the path
 * is empty or the service is null, the request does nothing and no listener or callback is
 * invoked. Every jump overload funnels into jumpWithExtra, filling unset arguments with false or
 * null, and all callers share both path tables through the single instance.
 */
package cn.belvivo.common.travel.jump;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.config2.BaseFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单跳转
 */
public class OrderJumpManager {

    private static OrderJumpManager instance;

    /**
     * Keys are String.valueOf(biz), so biz 3 is stored under "3". routePaths serves the jump
     * methods and callbackRoutePaths serves requestCallbackRoute, so one biz may have a different
     * path in each table.
     */
    private Map<String, String> routePaths;
    private Map<String, String> callbackRoutePaths;

    private OrderJumpManager() {
        this.routePaths = new HashMap<>();
        callbackRoutePaths = new HashMap<>();
    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null. The second
     * check stops two threads that both saw null from each creating a manager.
     */
    public static OrderJumpManager getInstance() {
        if (instance == null) {
            synchronized (OrderJumpManager.class) {
                if (instance == null) {
                    instance = new OrderJumpManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the common keys for the target service. orderNo and fragment go in even when null,
     * but "params_jump_ext" is added only for a non-null ext, so a receiver then finds the key
     * absent.
     */
    private static Map<String, Object> buildParams(int biz, String orderNo, BaseFragment fragment,
            boolean currentRoot, OrderJumpExt ext) {
        Map<String, Object> params = new HashMap<>();
        params.put("params_biz", biz);
        params.put("params_order_no", orderNo);
        params.put("params_request_fragment", fragment);
        params.put("params_current_root", currentRoot);
        if (null != ext) {
            params.put("params_jump_ext", ext);
        }
        return params;
    }

    /**
     * This is true only when a non-empty path is registered for biz. It does not check that the
     * path resolves to a service, so a jump can still do nothing when this returns true.
     */
    public boolean hasRoutePath(int biz) {
        return !TextUtils.isEmpty(routePaths.get(String.valueOf(biz)));
    }

    @SuppressLint("MethodHeadPair")
    public void setCallbackRoutePath(int biz, String routePath) {
        // A later call for the same biz replaces the earlier path, and a null or empty path makes
        // later requests for that biz do nothing.
        callbackRoutePaths.put(String.valueOf(biz), routePath);
    }

    @SuppressLint("MethodHeadPair")
    public void setRoutePath(int biz, String routePath) {
        routePaths.put(String.valueOf(biz), routePath);
    }

    public void requestCallbackRoute(int biz, String orderNo, OrderJumpManager.JumpCallback callBack) {
        String routePath = callbackRoutePaths.get(String.valueOf(biz));
        if (!TextUtils.isEmpty(routePath)) {
            // The result of navigation() is cast to UXService, so a route resolving to an object
            // of another type throws ClassCastException here.
            UXService service = (UXService) Router.buildPostcard(routePath).navigation();
            if (null != service) {
                Map<String, Object> params = new HashMap<>();
                params.put("params_biz", biz);
                params.put("params_order_no", orderNo);
                // Unlike the jump path, this map carries the JumpCallback under
                // "params_call_back_with_order" and has no fragment, root flag or ext.
                params.put("params_call_back_with_order", callBack);
                service.request(params);
            }
        }
    }

    /**
     * Shorthand for a non-root jump with no ext, order info or listener.
     */
    public void jump(int biz, String orderNO, BaseFragment fragment) {
        jumpWithRootFlag(biz, orderNO, fragment, false);
    }

    public void jumpWithRootFlag(int biz, String orderNO, BaseFragment fragment,
            boolean isRootFragment) {
        jumpWithExt(biz, orderNO, fragment, isRootFragment, null);
    }

    public void jumpWithExt(int biz, String orderNO, BaseFragment fragment,
            boolean isRootFragment, OrderJumpExt ext) {
        jumpWithListener(biz, orderNO, fragment, isRootFragment, ext, null);
    }

    public void jumpWithListener(int biz, String orderNO, BaseFragment fragment,
            boolean isRootFragment, OrderJumpExt ext, OrderJumpManager.JumpListener listener) {
        jumpWithExtra(biz, orderNO, fragment, isRootFragment, ext, null, listener);
    }

    //可附带order信息
    public void jumpWithExtra(int biz, String orderNO, BaseFragment fragment,
            boolean isRootFragment, OrderJumpExt ext, String orderInfo, OrderJumpManager.JumpListener listener) {

        String routePath = routePaths.get(String.valueOf(biz));
        if (!TextUtils.isEmpty(routePath)) {
            UXService service = (UXService) Router.buildPostcard(routePath).navigation();
            if (null != service) {
                Map<String, Object> params = buildParams(biz, orderNO, fragment, isRootFragment, ext);
                // The listener is put even when it is null, so this key is always present on jump
                // requests.
                params.put("params_call_back", listener);
                // Order info is added only when it is non-empty; null or "" leaves the key out.
                if (!TextUtils.isEmpty(orderInfo)) {
                    params.put("params_order_info", orderInfo);
                }
                service.request(params);
            }
        }
    }

    public interface JumpListener {
        void onSuccess();
        void onFail();
    }

    /**
     * requestCallbackRoute passes this type, which reports the order number on success.
     * JumpListener, used by jumps, carries no data either way.
     */
    public interface JumpCallback {
        void onSuccess(String orderNo);
        void onFailure(int errorCode, String errorMsg);
    }

}
