/*
 * Handles a routed push request: it reads the full-data string from the parameter map and parses
 * it as a URI. When the query has isTrigger=1 and a non-empty orderNo, it schedules navigation to
 * the valet main page for that order 1.5 seconds later. The empty ServiceResult is returned at
 * once, before the delayed navigation runs.
 */
package cn.belvivo.valet.service;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import belvivo.sdk.log.Logger2;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import java.util.Map;

/**
 * 推送消息服务类
 */

@Route(path = "/ccd/home", name = "代驾推送处理服务")
public class VDPushService extends UXService {

    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        Logger2.write("pushservice:" + params);

        String fullData = (String) params.get(UXService.SERVICE_PARAM_FULL_DATA);
        // Each helper parses fullData on its own and returns false or null for a null or empty
        // string, so a request without a payload never navigates.
        boolean isTrigger = isTriggered(fullData);
        String orderNo = getOrderNo(fullData);
        // The no-argument Handler binds to the calling thread's Looper, so request has to run on a
        // thread that has one for the delayed task to fire.
        if (isTrigger && !TextUtils.isEmpty(orderNo)) {
            //触发推送才需要延迟
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //打开代驾首页
                    Logger2.writeTagged("VDPushService", "打开代驾首页");
                    // orderNo is appended as given, without encoding; for example orderNo A1 gives
                    // "/valet_driver/main?orderNo=A1".
                    String url = "/valet_driver/main" + "?" + "orderNo=" + orderNo;
                    Router.dispatch(url);
                }
            }, 1500);
        }

        ServiceResult result = new ServiceResult();
        return result;
    }

    private boolean isTriggered(String fullData) {
        if (TextUtils.isEmpty(fullData)) {
            return false;
        }

        Uri fullDataUri = Uri.parse(fullData);

        String isTrigger = fullDataUri.getQueryParameter("isTrigger");
        // Only the exact text "1" counts as triggered; an absent parameter or any other value
        // gives false.
        return "1".equals(isTrigger);
    }

    private String getOrderNo(String fullData) {
        if (TextUtils.isEmpty(fullData)) {
            return null;
        }

        Uri fullDataUri = Uri.parse(fullData);

        String orderNo = fullDataUri.getQueryParameter("orderNo");
        return orderNo;
    }
}
