/*
 * Router service that opens an order detail page from a push trigger. request acts only when
 * isTrigger is "1" and both biz and orderNo are non-empty. It then starts page-time tracking and
 * navigates to the common order detail route with the order number, extra info, a numeric biz and
 * a push jump marker stamped with elapsed realtime. Any other input returns a default result, and
 * any exception returns code 300.
 */
package cn.belvivo.vip.main;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.travel.jump.OrderJumpExt;
import cn.belvivo.common.travel.util.OrderPageTimeTracker;
import cn.belvivo.common.travel.util.TrackBehavior;
import cn.belvivo.common.travel.util.TrackOrderStatus;

import java.util.Map;

/**
 * 订单详情页服务
 */
@Route(path = "/special/detailService", name = "跳转订单详情页")
public class DetailService extends UXService {

    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        try {
            // Each cast throws if the value is not a String, and the catch below turns that into
            // result 300.
            String isTrigger = (String) params.get("isTrigger");
            if ("1".equals(isTrigger)) {
                String biz = (String) params.get("biz");
                String orderNo = (String) params.get("orderNo");
                String extInfo = (String) params.get("extInfo");
                if(!TextUtils.isEmpty(biz) && !TextUtils.isEmpty(orderNo)){
                    OrderPageTimeTracker.startTiming(this.getClass(), TrackBehavior.PUSH, TrackOrderStatus.WAIT, TrackOrderStatus.ARRIVED, TrackOrderStatus.DRIVING);
                    // biz must parse as a decimal integer; "abc" makes parseInt throw, which
                    // returns code 300 after the timing has already started.
                    Router.buildPostcard("/commonTravel/orderRootDetail").
                        withString("orderNo",orderNo).withString("extInfo",extInfo)
                        .withInt("biz",Integer.parseInt(biz)).withSerializable("orderJumpExt", new OrderJumpExt("push", SystemClock.elapsedRealtime()))
                            .navigation();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ServiceResult(300, "数据解析失败");
        }
        return new ServiceResult();
    }
}
